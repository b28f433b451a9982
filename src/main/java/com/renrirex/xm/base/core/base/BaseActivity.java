/*
 * Supplies the onCreate logging, an opt-in login-state check delegated to a BaseCheckProvider
 * found through TheRouter, and two confirm dialogs in the bw_dialog style. Both dialogs route
 * button taps to an optional callback that may be null.
 */
package com.renrirex.xm.base.core.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrirex.xm.base.R;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.router.provider.base.BaseCheckProvider;
import com.therouter.TheRouter;

/**
 * Activity基类：以子类名记录生命周期；needCheck()返回true的页面在创建时做登录状态检查
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; a subclass that calls super first continues its own setup
        // after this returns, even if the provider has finished the page.
        if (needCheck()) {
            // 检查由注册的BaseCheckProvider完成（登录状态异常时跳转启动页并关闭本页）
            BaseCheckProvider provider = TheRouter.get(BaseCheckProvider.class);
            // With no provider registered, the check is skipped without notice.
            if (provider != null) {
                provider.check(this);
            }
        }
    }

    /**
     * 是否需要登录状态检查，需要登录才能进入的页面返回true
     */
    protected boolean needCheck() {
        return false;
    }

    /**
     * 只有确定按钮的提示框，确定后回调
     */
    public void showDialog(int titleRes, int msgRes, Callback0 listener) {
        // The dialog keeps the default cancelable setting, so closing it with back or an outside
        // tap calls no callback.
        new MaterialAlertDialogBuilder(this, R.style.bw_dialog)
                .setTitle(titleRes)
                .setMessage(msgRes)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.invoke();
                    }
                })
                .show();
    }

    /**
     * 确定/取消提示框，确定回调true，取消回调false
     */
    public void showDialog(int titleRes, int msgRes, Callback1<Boolean> listener) {
        // Closing by back or an outside tap calls the callback with neither true nor false.
        new MaterialAlertDialogBuilder(this, R.style.bw_dialog)
                .setTitle(titleRes)
                .setMessage(msgRes)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.invoke(true);
                    }
                })
                .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.invoke(false);
                    }
                })
                .show();
    }
}
