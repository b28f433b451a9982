/*
 * Base for plain, non-binding screens, with a fixed startup order in onCreate. It reads the intent
 * extras, inflates the layout from bindLayout and tints the fake status bar. It then wires the
 * back icon and title view, passes the content view to initView and finally calls doBusiness.
 * Subclasses supply bindLayout, initView and doBusiness, and can override initData, getStatusColor
 * and isLightMode.
 */
package com.renrirex.xm.base.core.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.ResUtils;

/**
 * 一般页面
 */
public abstract class CommonActivity extends BaseActivity implements ICommonView {
    public View mContentView;
    private FragmentActivity mActivity;
    private AppCompatTextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // initData runs before any layout exists, so overrides should only read extras; getExtras
        // returns null when the intent carries none.
        initData(getIntent().getExtras());
        // Must come before initStatusBar and initActionBar, because both look up views by id in
        // the layout set here.
        setContentView();

        initStatusBar();
        initActionBar();
        initView(mContentView);
        doBusiness();
    }

    @Override
    public void setContentView() {
        int layoutId = bindLayout();
        // A layout id of zero or less skips inflation, so mContentView stays null and initView
        // receives null.
        if (layoutId <= 0) {
            return;
        }
        mContentView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(mContentView);
    }

    protected void initStatusBar() {
        View fakeStatusBarView = findViewById(R.id.barStatusColorFragmentFakeStatusBar);
        if (fakeStatusBarView != null) {
            BarUtils.setStatusBarColor(fakeStatusBarView, getStatusColor());
        }
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    protected int getStatusColor() {
        return ResUtils.getColor(com.renrirex.xm.config.R.color.mobile_status_bar_color);
    }

    protected boolean isLightMode() {
        return getResources().getBoolean(com.renrirex.xm.config.R.bool.mobile_status_light);
    }

    private void initActionBar() {
        View ivLeft = findViewById(R.id.iv_title_left);
        if (ivLeft != null) {
            // The back icon is optional; without it, back is left to the system button.
            ivLeft.setOnClickListener(v -> clickBack());
        }
        tvTitle = findViewById(R.id.tv_title_text);
    }

    protected void setTitleTxt(CharSequence title) {
        // The title view may not exist in a given layout, in which case the call does nothing.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setTitleTxt(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
    }

    private void clickBack() {
        onBackPressed();
    }

    public void initData(Bundle bundle) {

    }

    public FragmentActivity getActivity() {
        return mActivity;
    }
}
