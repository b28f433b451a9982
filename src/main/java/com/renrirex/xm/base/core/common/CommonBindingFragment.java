/*
 * Fragment counterpart of the binding activity. It lets the parent create the view, then calls
 * doBusiness before returning it. It offers the same showDialog overloads, which resolve string
 * resources and funnel into one builder that reports confirm as true and cancel as false.
 * initViewModel is left empty for subclasses.
 */
package com.renrirex.xm.base.core.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.core.binding.BindingFragment;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.utils.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class CommonBindingFragment<V extends ViewDataBinding> extends BindingFragment<V>
        implements ICommonBindingView {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Log.i(TAG, "onCreateView: ");
        // doBusiness runs inside onCreateView, before onViewCreated, so it sees whatever the
        // parent set up while creating the view.
        doBusiness();
        return view;
    }

    @Override
    public void showDialog(int titleRes, int msgRes, Callback0 listener) {
        showDialog(getString(titleRes), getString(msgRes), listener);
    }

    /**
     * Not an override of the interface; passing a Callback1 shows a cancel button as well as
     * confirm.
     */
    public void showDialog(int titleRes, int msgRes, Callback1<Boolean> listener) {
        showDialog(getString(titleRes), getString(msgRes), true, listener);
    }

    public void showDialog(String title, String msg, Callback0 callback0) {
        // Cancel is disabled here, so callback0 runs only on confirm and the Boolean is ignored.
        showDialog(title, msg, false, (positive) -> {
            if (callback0 != null) {
                callback0.invoke();
            }
        });
    }

    public void showDialog(String title, String msg, Callback1<Boolean> callback1) {
        showDialog(title, msg, true, callback1);
    }

    public void showDialog(String title, String msg, boolean isCancelEnable, Callback1<Boolean> callback1) {
        // Returns without showing anything when the fragment is not attached, so the
        // requireContext call below cannot throw.
        if (getContext() == null) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(),
                com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.btn_confirm, getListener(callback1, true));
        // Cancel reports false to the same callback that receives true on confirm.
        if (isCancelEnable) {
            builder.setNegativeButton(R.string.btn_cancel, getListener(callback1, false));
        }
        builder.show();
    }

    private DialogInterface.OnClickListener getListener(Callback1<Boolean> listener, boolean positive) {
        // A null listener makes the button just close the dialog.
        return (dialog, which) -> {
            if (listener != null) {
                listener.invoke(positive);
            }
        };
    }

    @Override
    protected void initViewModel() {

    }
}
