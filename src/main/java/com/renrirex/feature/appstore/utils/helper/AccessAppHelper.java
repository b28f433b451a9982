/*
 * Resolves an app entry into a launch path and runs it. An app code is first looked up through
 * AppstoreRequest. A registered AppCustomProvider, and then a ModuleProvider, may take the
 * resulting AccessApp; otherwise its app type chooses the HTML sandbox, a native Android app or
 * the uni-app provider. Native apps are started by deep link or launch intent when installed, and
 * otherwise through a browser jump or a chain of confirm, download and install dialogs. Each
 * branch here either invokes the caller's Callback0 or passes it to a provider, so callers can use
 * it as a completion signal.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.utils.provider.AppCustomProvider;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.provider.appstore.SchemaProvider;
import com.renrirex.xm.router.provider.base.ModuleProvider;
import com.renrirex.xm.router.provider.uni.UniAppProvider;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.IntentUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.therouter.TheRouter;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;

public class AccessAppHelper {
    /**
     * Key under which openAppActivity passes the AccessApp to the routed screen.
     */
    public static final String KEY_APP = "APP";
    /**
     * getAppData enables local caching only for this exact value; any other cache mode leaves the
     * AccessApp default.
     */
    public static final String CACHE_MODE_OPEN = "1"; // 开启缓存模式
    private static final String TAG = "AccessAppHelper";
    // 原生应用启动模式：位 1 跳转浏览器，位 2 未安装时提示
    private static int nativeLaunchType;

    public static int getNativeLaunchType() {
        return nativeLaunchType;
    }

    public static void setNativeLaunchType(int nativeLaunchType) {
        AccessAppHelper.nativeLaunchType = nativeLaunchType;
    }

    /**
     * Masks and compares, so other bits set in nativeLaunchType don't change the answer.
     */
    public static boolean isPromptNotInstall() {
        return (getNativeLaunchType() & NativeJumpType.PROMPT_NOT_INSTALL) == NativeJumpType.PROMPT_NOT_INSTALL;
    }

    public static boolean isJumpWeb() {
        return (getNativeLaunchType() & NativeJumpType.JUMP_WEB_PAGE) == NativeJumpType.JUMP_WEB_PAGE;
    }

    /**
     * Overload with a no-op completion callback.
     */
    public static void openApp(FragmentActivity activity, String appCode) {
        openApp(activity, appCode, () -> {
        });
    }

    /**
     * The lookup is asynchronous. When the request fails, the callback still runs so the caller is
     * released, but no message is shown here.
     */
    public static void openApp(FragmentActivity activity, String appCode, Callback0 callback) {
        AppstoreRequest.getAppInfoByAppCode(appCode, res -> {
            if (res.isSuccess()) {
                AccessApp app = res.getData();
                openApp(activity, app, callback);
            } else {
                callback.invoke();
            }
        });
    }

    public static void openApp(FragmentActivity activity, AccessApp app) {
        openApp(activity, app, () -> {
        });
    }

    /**
     * A provider that returns true has taken over the launch and owns the callback. A null from
     * TheRouter.get means no provider is registered, and the default path runs.
     */
    public static void openApp(FragmentActivity activity, AccessApp app, Callback0 callback) {
        AppCustomProvider provider = TheRouter.get(AppCustomProvider.class);
        if (provider != null && provider.openApp(activity, app, callback)) {
            return;
        }

        openAppNow(activity, app, callback);
    }

    /**
     * Calling this directly skips the AppCustomProvider hook. An empty app code ends here with a
     * toast.
     */
    public static void openAppNow(FragmentActivity activity, AccessApp app, Callback0 callback) {
        if (TextUtils.isEmpty(app.getAppCode())) {
            ToastUtils.showShort(R.string.app_code_is_empty);
            callback.invoke();
            return;
        }

        // A module provider that accepts the app returns true, and the callback is then invoked
        // here rather than by the provider.
        ModuleProvider provider = TheRouter.get(ModuleProvider.class);
        if (provider != null && provider.openModule(activity, app)) {
            callback.invoke();
            return;
        }

        // Unknown app types fall to the default branch, which shows app_info_error.
        switch (app.getAppType()) {
            case AccessApp.APP_TYPE_HTML:
                openHtmlApp(app);
                callback.invoke();
                break;
            case AccessApp.APP_TYPE_NATIVE:
                // The native path invokes the callback itself, possibly after dialogs and a
                // download, so it is not called here.
                openNativeApp(activity, app, callback);
                break;
            case AccessApp.APP_TYPE_UNI:
                UniAppProvider uniAppProvider = TheRouter.get(UniAppProvider.class);
                if (uniAppProvider != null) {
                    uniAppProvider.openApp(activity, app, callback);
                } else {
                    ToastUtils.showShort(R.string.not_supported_uni);
                    callback.invoke();
                }
                break;
            default:
                ToastUtils.showShort(R.string.app_info_error);
                callback.invoke();
                break;
        }
    }

    /**
     * Changes the passed AccessApp in place: appUrl "base" with path "/list" becomes "base/list",
     * with no separator added. The changed URL stays on the object after the sandbox opens.
     */
    public static void openHtmlApp(AccessApp app) {
        if (!TextUtils.isEmpty(app.getPath())) {
            app.setAppUrl(app.getAppUrl() + app.getPath());
        }
        XmRouter.openSandbox(app);
    }

    public static void openNativeApp(FragmentActivity activity, AccessApp app) {
        openNativeApp(activity, app, () -> {
        });
    }

    /**
     * Trims packageName and schemaPrefix and turns null into an empty string, so launchNativeApp
     * can read them without null checks. An empty package name makes the app code act as the
     * package.
     */
    public static void openNativeApp(FragmentActivity activity, AccessApp app, Callback0 callback) {
        if (app.getPackageName() == null) {
            app.setPackageName("");
        } else {
            app.setPackageName(app.getPackageName().trim());
        }
        if (app.getSchemaPrefix() == null) {
            app.setSchemaPrefix("");
        } else {
            app.setSchemaPrefix(app.getSchemaPrefix().trim());
        }
        String packageName = TextUtils.isEmpty(app.getPackageName()) ? app.getAppCode() : app.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            launchNativeApp(activity, app);
            callback.invoke();
            return;
        }
        // When the download URL is empty but the prompt bit is clear, control falls through to the
        // browser and empty-URL branches below.
        if (TextUtils.isEmpty(app.getAppUrl()) && isPromptNotInstall()) {
            //如果不存在下载路径，toast提示应用未安装
            ToastUtils.showShort(R.string.app_not_installed, app.getAppName());
            callback.invoke();
        } else {

            // A browser jump is used when the global jump bit is set or this app is flagged
            // OUTSIDE_FLAG_OPEN_URL. No download happens in that case.
            if (isJumpWeb() || AccessApp.OUTSIDE_FLAG_OPEN_URL.equals(app.getOutsideStore())) {
                //直接跳转默认浏览器
                SystemHelper.openBrowser(activity, app.getAppUrl());
                callback.invoke();
                return;
            }
            // Code "crm" with version "1.2" gives crm_1.2.apk. A null version is written as the
            // text null.
            String fileName = String.format("%s_%s.apk", app.getAppCode(), app.getVersionName());

            if (TextUtils.isEmpty(app.getAppUrl())) {
                ToastUtils.showShort(R.string.app_download_address_error);
                callback.invoke();
                return;
            }

            // Runs three steps in order: confirm the download, download, confirm the install.
            // Cancelling at any step ends the flow and still invokes the callback.
            showDownloadTip(activity, app, download -> {
                if (!download) {//点击取消下载
                    callback.invoke();
                    return;
                }
                downloadFile(activity, fileName, app.getAppUrl(), file -> {

                    //下载失败会回调 null
                    if (file == null) {
                        callback.invoke();
                        return;
                    }
                    showInstallTip(activity, app.getAppName(), install -> {
                        // The callback runs right after installApp is called or declined; it does
                        // not wait for the installation itself.
                        if (install) AppUtils.installApp(file);
                        callback.invoke();
                    });
                });
            });
        }
    }

    /**
     * Tries three launch routes and stops at the first intent that resolves: a provider-built
     * custom schema URI, the auth deep link from getLaunchAppSchema, then the package's default
     * launch intent. The first two are pinned to the target package. The schema is the trimmed
     * schemaPrefix, or the package name when the prefix is empty.
     */
    private static void launchNativeApp(FragmentActivity activity, AccessApp app) {
        String packageName = app.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = app.getAppCode();
        }

        String schema;
        if (TextUtils.isEmpty(app.getSchemaPrefix())) {
            schema = packageName;
        } else {
            schema = app.getSchemaPrefix();
        }
        Intent customIntent = new Intent(Intent.ACTION_VIEW);
        customIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customIntent.setPackage(packageName);
        SchemaProvider schemaProvider = TheRouter.get(SchemaProvider.class);

        if (schemaProvider != null) {
            customIntent.setData(Uri.parse(schemaProvider.getCustomSchema(schema)));
            if (IntentUtils.isIntentAvailable(customIntent)) {
                activity.startActivity(customIntent);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getLaunchAppSchema(schema)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        if (IntentUtils.isIntentAvailable(intent)) {
            activity.startActivity(intent);
            return;
        }

        // Last route. If it doesn't resolve either, the user sees a toast naming the app and
        // nothing is launched.
        Intent launchIntent = AppUtils.getLaunchAppIntent(packageName);
        if (IntentUtils.isIntentAvailable(launchIntent)) {
            activity.startActivity(launchIntent);
        } else {
            ToastUtils.showShort(R.string.unable_start_application_tips, app.getAppName());
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through a button and the callback always
     * receives true or false.
     */
    private static void showDownloadTip(Context context, AccessApp app, Callback1<Boolean> callback) {
        String message = app.getAppName() + ResUtils.getString(R.string.not_installed_prompt_to_install);

        new MaterialAlertDialogBuilder(context, com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> callback.invoke(true))
                .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> callback.invoke(false))
                .show();
    }

    private static void showUninstallTip(Context context, AccessApp app, Callback0 callback) {
        String message = app.getAppName() + "需要卸载重新安装，是否卸载？";

        new MaterialAlertDialogBuilder(context, com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(R.string.title_upgrade_tip)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> callback.invoke())
                .show();
    }

    /**
     * Shown on the activity's fragment manager under the tag "download". The resulting File is
     * delivered through the callback.
     */
    public static void downloadFile(FragmentActivity activity, String fileName, String url, Callback1<File> callback) {
        new DownloadDialog(fileName, url, callback).show(activity.getSupportFragmentManager(), "download");
        XLog.i(TAG, "show DownloadDialog");
    }

    /**
     * Also non-cancelable, so exactly one of true or false reaches the callback.
     */
    private static void showInstallTip(Context context, String appName, Callback1<Boolean> callback) {
        new MaterialAlertDialogBuilder(context, com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(R.string.title_install_tip)
                .setMessage(ResUtils.getString(R.string.download_ends_prompt_install, appName))
                .setCancelable(false)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> callback.invoke(true))
                .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> callback.invoke(false))
                .show();
    }

    /**
     * appAddress maps to appUrl, appRotation to orientation and versionNo to versionName.
     * needCredit is true only when isSensitive is exactly "1".
     */
    public static AccessApp getAppData(AppInfo appInfo) {
        AccessApp accessApp = new AccessApp();
        accessApp.setAppCode(appInfo.getAppCode());
        accessApp.setAppName(appInfo.getAppName());
        accessApp.setAppIcon(appInfo.getAppIcon());
        accessApp.setAppType(appInfo.getAppType());
        accessApp.setPath(appInfo.getPath());
        accessApp.setAppUrl(appInfo.getAppAddress());
        accessApp.setOrientation(appInfo.getAppRotation());
        accessApp.setVersionName(appInfo.getVersionNo());
        accessApp.setPackageName(appInfo.getPackageName());
        accessApp.setSchemaPrefix(appInfo.getSchemaPrefix());
        accessApp.setLoadAnimType(AccessApp.LOAD_ANIM_TYPE_ANIM);
        accessApp.setNeedCredit("1".equals(appInfo.getIsSensitive()));
        //添加是否开启缓存模式

        if (CACHE_MODE_OPEN.equals(appInfo.getCacheMode())) {
            accessApp.setEnableLocalCache(true);
        }
        return accessApp;
    }

    /**
     * Builds the deep link used as launchNativeApp's second route: the given schema, a fixed host
     * and auth path, then the current user's id, name, access token and expiry, plus the device
     * id, as query values. Values are appended as they are, with no URL encoding. userData is
     * dereferenced directly, so a user must be logged in.
     */
    public static String getLaunchAppSchema(String schema) {
        UserData userData = AccountManager.getUserData();
        StringBuilder builder = new StringBuilder();
        builder.append(schema).append("://launcher.example:8080/auth?")
                .append("userId=").append(userData.getUserId())
                .append("&userName=").append(userData.getUserName())
                .append("&token=").append(userData.getAccessToken())
                .append("&expTime=").append(userData.getExpTime())
                .append("&deviceId=").append(DeviceUtils.getDeviceId());
        return builder.toString();
    }

    /**
     * The preference check runs on each subscription. If the app was started from another app with
     * a stored app code, that app is opened and the emitter finishes with false. In every other
     * case it finishes with true.
     */
    public static Observable<Boolean> skipThirdApp(FragmentActivity activity) {
        return Observable.create(emitter -> {
            SharePrefUtils preferenceUtils = SharePrefUtils.getInstance("sp_third_app_auth");
            boolean isFromThirdApp = preferenceUtils.getBoolean("isFromThirdApp");

            if (isFromThirdApp) {
                String appCode = preferenceUtils.getString("appCode");
                if (!TextUtils.isEmpty(appCode)) {
                    openApp(activity, appCode);
                    RxUtils.onComplete(emitter, false);
                } else {
                    RxUtils.onComplete(emitter, true);
                    ToastUtils.showShort("无来源应用");
                }
                // Cleared whenever the flag was set, whether or not a code was found, so the next
                // subscription takes the normal path.
                preferenceUtils.put("isFromThirdApp", false);
                preferenceUtils.put("appCode", "");
            } else {
                RxUtils.onComplete(emitter, true);
            }
        });
    }

    private static void showUpdateTip(Context context, AccessApp app, boolean required, Callback0 callback) {
        String message = app.getAppName() + (required ? "有更新，是否下载更新？" : "有更新，请下载更新");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(R.string.title_upgrade_tip)
                .setMessage(message)
                .setCancelable(required)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    callback.invoke();
                });
        if (required) {
            builder.setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /**
     * The AccessApp carries only code and path; its other fields keep their defaults.
     */
    public static void openAppActivity(String appCode, String path) {
        AccessApp app = new AccessApp();
        app.setAppCode(appCode);
        app.setPath(path);
        XmRouter.to("https://mobile.baowugroup.com/appstore/activity/app", KEY_APP, app);
    }
}
