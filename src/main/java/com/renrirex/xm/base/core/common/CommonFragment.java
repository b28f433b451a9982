/*
 * Base for plain fragments that spreads setup across the lifecycle. Arguments go to initData in
 * onCreate. onCreateView inflates the bindLayout layout, wires the back icon and tints the status
 * bar. onViewCreated then passes the content view to initView before doBusiness. The status color
 * defaults to white with light mode on, and subclasses can override both.
 */
package com.renrirex.xm.base.core.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.base.BaseFragment;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.utils.BarUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class CommonFragment extends BaseFragment implements ICommonView {
    protected View mContentView;
    protected LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments were set, so initData overrides must accept a
        // null bundle.
        initData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's returned view is discarded; the fragment shows the view that setContentView
        // inflates.
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept because setContentView takes no parameters and inflates through this field.
        mInflater = inflater;
        setContentView();
        initStatusBar();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        doBusiness();
    }

    @Override
    public void setContentView() {
        int layoutId = bindLayout();
        // A non-positive id leaves mContentView unchanged, which is null on first creation, so
        // onCreateView then returns no view.
        if (layoutId <= 0) {
            return;
        }
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        mContentView = mInflater.inflate(layoutId, null);
        View ivLeft = mContentView.findViewById(R.id.iv_title_left);
        if (ivLeft != null) {
            ivLeft.setOnClickListener(v -> clickBack());
        }
    }

    @Override
    public void showDialog(int titleId, int messageId, Callback0 listener) {
        // Both buttons are always shown: cancel only closes the dialog, and confirm calls
        // listener.
        new MaterialAlertDialogBuilder(requireContext(), R.style.bw_dialog)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> {
                    listener.invoke();
                })
                .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, null)
                .show();
    }

    protected void initStatusBar() {
        View fakeStatusBarView = mContentView.findViewById(R.id.barStatusColorFragmentFakeStatusBar);
        if (fakeStatusBarView != null) {
            BarUtils.setStatusBarColor(fakeStatusBarView, getStatusColor());
        }
        // Light mode is applied to the host activity's window, so it affects the whole screen, not
        // just this fragment.
        BarUtils.setStatusBarLightMode(requireActivity(), isLightMode());
    }


    protected int getStatusColor() {
        return Color.WHITE;
    }

    protected boolean isLightMode() {
        return true;
    }


    protected void clickBack() {
        requireActivity().onBackPressed();
    }

    public void initData(Bundle bundle) {

    }
}
