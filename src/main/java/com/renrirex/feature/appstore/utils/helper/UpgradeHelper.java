/*
 * Checks the server for a newer app version and guides the user through it. A dialog describes the
 * update, a download dialog fetches the APK, and the installer starts when the file exists.
 * checkUpgrade wraps this in an Observable that always completes with true. That happens when
 * there is no update, when the request fails, and when the user cancels or finishes the upgrade,
 * so callers can chain their next step after it.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.UpgradeInfo;
import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;

/**
 * 检查更新
 */
public class UpgradeHelper {

    private static final String TAG = "UpgradeHelper";

    /**
     * 检测升级
     */
    public static Observable<Boolean> checkUpgrade(FragmentActivity context) {
        // Observable.create runs this block once per subscriber, so each subscription sends a new
        // request. Nothing is emitted until the upgradeCheck callback fires.
        return Observable.create(emitter -> {
            // 检查更新
            AppstoreRequest.upgradeCheck(res -> {
                if (res.isSuccess()) {
                    if (res.getData() != null) {
                        XLog.i(TAG, "need update:" + GsonUtils.toJson(res.getData()));
                        // Completion waits until upgradeApp invokes done, which happens after the
                        // user cancels or after the download dialog reports back.
                        upgradeApp(context, res.getData(), () -> RxUtils.onComplete(emitter, true));
                    } else {
                        XLog.i(TAG, "the latest version");
                        RxUtils.onComplete(emitter, true);
                    }
                } else {
                    ToastUtils.showShort(R.string.upgrade_service_error);
                    RxUtils.onComplete(emitter, true);
                }
            });
        });
    }

    /**
     * 应用更新
     */
    public static void upgradeApp(FragmentActivity context, UpgradeInfo info) {
        // Passes a no-op done for callers that do not wait for the result.
        upgradeApp(context, info, () -> {
        });
    }

    /**
     * 应用更新，取消或下载安装结束后回调 done
     */
    public static void upgradeApp(FragmentActivity context, UpgradeInfo info, Callback0 done) {
        showUpdateTip(context, info,
                () -> {
                    // The file name is built from the app code and version number. For example,
                    // appCode "demo" and versionNo "2" give "demo_2.apk".
                    String saveFileName = String.format("%s_%s.apk", info.appCode, info.versionNo);
                    Callback1<File> callback = file -> {
                        // The installer starts only if the download returned an existing file.
                        // done runs either way, so a failed download still ends the flow.
                        if (file != null && file.exists()) {
                            AppUtils.installApp(file);
                        }
                        done.invoke();
                    };
                    DownloadDialog downloadDialog = new DownloadDialog(saveFileName, info.appDownAddress, callback);
                    // The download dialog attaches to the activity's fragment manager, which is
                    // why this overload needs a FragmentActivity.
                    downloadDialog.show(context.getSupportFragmentManager(), "DownloadDialog");
                }, done);
    }

    /**
     * 弹出升级提示
     */
    public static void showUpdateTip(Context context, UpgradeInfo info, Callback0 callback, Callback0 cancel) {
        // A mandatory upgrade turns off back and outside-touch cancel and gets no negative button,
        // so confirming is the only way out.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(R.string.title_upgrade_tip)
                .setCancelable(!info.isMustUpgrade())
                .setMessage(info.getUpgradeHint())
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> {
                    // The tip dialog is dismissed before callback runs, so the download dialog
                    // opens without the tip behind it.
                    dialog.dismiss();
                    callback.invoke();
                });
        if (!info.isMustUpgrade()) {
            builder.setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> cancel.invoke());
            // Cancelling by back or outside touch also runs cancel, so done still fires when the
            // user dismisses the tip.
            builder.setOnCancelListener(dialog -> cancel.invoke());
        }
        builder.show();
    }
}
