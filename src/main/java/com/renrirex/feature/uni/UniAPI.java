/*
 * Opens uni-app mini programs in the DCloud SDK container, and downloads and unpacks the package
 * first when needed. UniInitProvider hooks init into startup so the SDK is configured before any
 * open. openUniApp compares the version stored for the app id with the requested one, then either
 * opens the app directly or goes through downloadUniApp. That path runs a dialog-driven download,
 * then releaseWgt to unpack into the run path, then stores the version in the preferences store
 * named by SP_UNI_APP. Each stage reports through callbacks.
 */
package com.renrirex.feature.uni;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.feature.uni.entity.UniAppInfo;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.uni.UniProvider;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;

/**
 * Uni-App 容器启动
 */
public class UniAPI {
    private static final String TAG = "UniAPI";
    /**
     * Name of the preferences store that maps each app id to the version last unpacked with
     * success; openUniApp reads it and downloadUniApp writes it.
     */
    public static final String SP_UNI_APP = "sp_uni_app";

    /**
     * Turns on the capsule button and menu font styling and turns off background running. The
     * SDK's success flag is only logged.
     */
    public static void init(Application application) {
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")
                .setEnableBackground(false)//悬浮球退出小程序时是否在后台运行
                .build();
        DCUniMPSDK.getInstance().initialize(application, config, success ->
                XLog.i(TAG, "uni init:" + (success ? "success" : "fail")));
    }


    /**
     * 打开 Uni 应用
     */
    public static void openUniApp(FragmentActivity activity, UniAppInfo info, Callback0 callback) {
        try {
            final String appId = info.getAppId();
            // Shared continuation for both download branches: it opens the app only when download
            // and unpack succeeded, and tells the caller in either case.
            Callback1<Boolean> afterDownload = success -> {
                if (success) {
                    open(activity, info);
                }
                callback.invoke();
            };
            if (isExistsApp(appId)) {
                // The stored version must equal the requested one exactly. For example, stored
                // "1.0.2" against requested "1.0.3" forces a fresh download even though the app
                // exists locally.
                String versionNo = SharePrefUtils.getInstance(SP_UNI_APP).getString(appId);
                if (versionNo.equals(info.getVersionNo())) {
                    open(activity, info);
                    callback.invoke();
                } else {
                    //本地应用和服务器版本不一致
                    downloadUniApp(activity, info, afterDownload);
                }
            } else {
                //本地无该应用
                downloadUniApp(activity, info, afterDownload);
            }
        } catch (Exception e) {
            // Any exception in this synchronous part still notifies the caller, so it does not
            // wait on an open that never happens.
            callback.invoke();
            XLog.e(TAG, "open uni exception", e);
        }
    }

    /**
     * 判断 Uni 应用是否存在本地
     */
    public static boolean isExistsApp(String appId) {
        return DCUniMPSDK.getInstance().isExistsApp(appId);
    }

    /**
     * 打开 Uni 应用
     */
    private static void open(Context context, UniAppInfo info) {
        // Errors are logged and swallowed, so callers of open get no signal that the mini program
        // failed to start.
        try {
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            // An empty path leaves the configuration's path unset.
            if (!TextUtils.isEmpty(info.getPath())) {
                configuration.path = info.getPath();
            }
            // Launch data is attached only when the router returns a UniProvider; its getExtra
            // result becomes the mini program's extraData.
            UniProvider uniProvider = TheRouter.get(UniProvider.class);
            if (uniProvider != null) {
                configuration.extraData = uniProvider.getExtra();
            }
            DCUniMPSDK.getInstance().openUniMP(context, info.getAppId(), configuration);
        } catch (Exception e) {
            XLog.e(TAG, "open uni", e);
        }
    }

    /**
     * 下载应用
     */
    private static void downloadUniApp(FragmentActivity activity, UniAppInfo info, Callback1<Boolean> callback) {
        // Without a package URL nothing is downloaded: the user sees a toast and the caller gets
        // false.
        if (TextUtils.isEmpty(info.getWgtUrl())) {
            ToastUtils.showShort("无下载地址");
            callback.invoke(false);
            return;
        }
        final String appId = info.getAppId();
        // The downloaded file is named after the app id; for example, id "__UNI__A1" gives
        // "__UNI__A1.wgt".
        String relName = appId + ".wgt";
        Callback1<Boolean> resultCallback = success -> {
            // The version is stored only after a successful unpack. A failed unpack therefore
            // leaves no matching record, and the next open downloads again.
            if (success) {
                //保存版本信息到本地
                SharePrefUtils.getInstance(SP_UNI_APP).put(info.getAppId(), info.getVersionNo());
                callback.invoke(true);
            } else {
                callback.invoke(false);
                ToastUtils.showShort("UNI资源包解压失败");
            }
        };
        download(activity, relName, info.getWgtUrl(), file -> {
            // A null file is the failure signal, which download also sends when no activity is
            // available.
            if (file != null) {
                releaseWgt(appId, file.getAbsolutePath(), resultCallback);
            } else {
                callback.invoke(false);
                ToastUtils.showShort("下载失败");
            }
        });
    }

    /**
     * Shows the download dialog and gives it the callback. With no activity the dialog cannot be
     * shown, so the callback gets null at once.
     */
    public static void download(FragmentActivity activity, String relName, String url, Callback1<File> callback) {
        if (activity != null) {
            DownloadDialog dialog = new DownloadDialog(relName, url, callback);
            dialog.show(activity.getSupportFragmentManager(), "download");
        } else {
            callback.invoke(null);
        }
    }

    /**
     * 解压WGT
     * @param wgtPath 下载到文件路径
     */
    public static void releaseWgt(String appid, String wgtPath, Callback1<Boolean> callback) {
        UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
        configuration.wgtPath = wgtPath;
        configuration.password = "";
        // Unpacking is asynchronous. Only result code 1 counts as success; any other code reports
        // false.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(appid, configuration, (code, pArgs) -> {
            if (code == 1) {
                callback.invoke(true);
            } else {
                callback.invoke(false);
            }
        });
    }
}
