/*
 * Base for data-binding screens that adds status-bar setup, a throttled back icon, a title text
 * view and confirm/cancel dialogs on top of BindingActivity. After super.onCreate it tints the
 * fake status bar, wires the title bar and then calls doBusiness, which is empty here. Every
 * showDialog overload funnels into the four-argument version, which builds a Material dialog and
 * reports the pressed button to one callback as true or false. It also logs when told the app went
 * to the foreground or background.
 */
package com.renrirex.xm.base.core.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.BindingActivity;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.ResUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 一般页面
 */
public abstract class CommonBindingActivity<V extends ViewDataBinding> extends BindingActivity<V>
        implements ICommonBindingView, ActivityLifecycleImpl.OnAppStatusChangedListener {
    private AppCompatTextView tvTitle;
    /**
     * Created once per instance; clicks on the back icon run it, and getIvLeftAction returns this
     * same action.
     */
    private final BindingAction ivLeftAction = new BindingAction(this::onBackPressed);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initStatusBar and initActionBar look up views by id after this call, and any view they
        // do not find is simply skipped.
        super.onCreate(savedInstanceState);
        initStatusBar();
        initActionBar();
        doBusiness();
    }

    @Override
    public void doBusiness() {

    }

    protected void initStatusBar() {
        View fakeStatusBarView = findViewById(R.id.barStatusColorFragmentFakeStatusBar);
        if (fakeStatusBarView != null) {
            BarUtils.setStatusBarColor(fakeStatusBarView, getStatusColor());
        }
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    @Override
    protected void initViewModel() {
    }

    private void initActionBar() {
        View ivLeft = findViewById(R.id.iv_title_left);
        // Clicks pass through throttleFirst, so only the first tap in each
        // CLICK_INTERVAL-millisecond window runs ivLeftAction, and a double tap triggers
        // onBackPressed once.
        if (ivLeft != null) {
            // throttle repeated taps on the back icon
            RxView.clicks(ivLeft).throttleFirst(ViewBindingAdapter.CLICK_INTERVAL, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> {
                        if (ivLeftAction != null) {
                            ivLeftAction.execute();
                        }
                    });
        }
        tvTitle = findViewById(R.id.tv_title_text);
    }


    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
    }


    public BindingAction getIvLeftAction() {
        return ivLeftAction;
    }


    protected int getStatusColor() {
        return ResUtils.getColor(com.renrirex.xm.config.R.color.mobile_status_bar_color);
    }

    protected boolean isLightMode() {
        return getResources().getBoolean(com.renrirex.xm.config.R.bool.mobile_status_light);
    }

    @Override
    public void showDialog(int titleRes, int msgRes, Callback0 listener) {
        // Resolves both string resources and takes the Callback0 path, so the dialog shows only a
        // confirm button.
        showDialog(getString(titleRes), getString(msgRes), listener);
    }

    @Override
    public void showDialog(int titleRes, int msgRes, Callback1<Boolean> listener) {
        // Unlike the Callback0 variant, this one also shows a cancel button and reports the choice
        // as a Boolean.
        showDialog(getString(titleRes), getString(msgRes), true, listener);
    }

    public void showDialog(String title, String msg, Callback0 callback0) {
        // Cancel is disabled, so only the confirm press reaches callback0, and the Boolean is
        // dropped because Callback0 takes no argument.
        showDialog(title, msg, false, (positive) -> {
            if (callback0 != null) {
                callback0.invoke();
            }
        });
    }

    public void showDialog(String title, String msg, Callback1<Boolean> callback1) {
        showDialog(title, msg, true, callback1);
    }

    /**
     * Confirm always reports true, and cancel, added only when isCancelEnable is set, reports
     * false. isCancelEnable does not change whether back or an outside tap closes the dialog, and
     * closing it that way calls neither listener.
     */
    public void showDialog(String title, String msg, boolean isCancelEnable, Callback1<Boolean> callback1) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.bw_dialog)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, getListener(callback1, true));
        if (isCancelEnable) {
            builder.setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, getListener(callback1, false));
        }
        builder.show();
    }

    /**
     * Fixes which button fired through the captured positive flag and ignores the click when
     * listener is null.
     */
    private DialogInterface.OnClickListener getListener(Callback1<Boolean> listener, boolean positive) {
        return (dialog, which) -> {
            if (listener != null) {
                listener.invoke(positive);
            }
        };
    }

    @Override
    public void onForeground(Activity activity) {
        // TAG comes from the parent class; these hooks only write a log line.
        XLog.i(TAG, "onForeground");
    }

    @Override
    public void onBackground(Activity activity) {
        XLog.i(TAG, "onBackground");
    }


}
