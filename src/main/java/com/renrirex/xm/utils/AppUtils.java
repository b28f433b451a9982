/*
 * Reads facts about this or other installed packages and starts launch, settings, installer and
 * relaunch intents from the context that Utils.getApp() returns. Version and install queries go
 * through getPackageInfo, which turns an empty name or an unknown package into null so callers can
 * return their fallbacks.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.renrirex.xm.log.XLog;

import java.io.File;

/**
 * @description App相关工具类
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * 应用名称（application的label）
     */
    public static String getAppName() {
        PackageManager pm = Utils.getApp().getPackageManager();
        ApplicationInfo info = Utils.getApp().getApplicationInfo();
        return String.valueOf(info.loadLabel(pm));
    }

    /**
     * 版本名，查不到返回空字符串
     */
    public static String getAppVersionName(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号，查不到返回-1
     */
    public static long getAppVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        // PackageInfoCompat reads the full long version code across API levels. A result of -1
        // marks a package that is missing or has an empty name.
        return info == null ? -1 : PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * 是否为debug包（debuggable）
     */
    public static boolean isAppDebug() {
        ApplicationInfo info = Utils.getApp().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    /**
     * 应用的启动Intent（已加 NEW_TASK），没有启动页返回null
     */
    public static Intent getLaunchAppIntent(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // The package manager returns null when the package is missing or has no launcher entry.
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // The intent is started from the application context rather than an Activity, and that
            // requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 打开其他应用
     */
    public static void launchApp(String packageName) {
        Intent intent = getLaunchAppIntent(packageName);
        if (intent == null) {
            XLog.i(TAG, "no launch intent: " + packageName);
            return;
        }
        Utils.getApp().startActivity(intent);
    }

    /**
     * 打开本应用的详情设置页
     */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app's details to show.
        intent.setData(Uri.parse("package:" + getAppPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen is started only when IntentUtils.isIntentAvailable accepts the intent;
        // otherwise the method does nothing.
        if (IntentUtils.isIntentAvailable(intent)) {
            Utils.getApp().startActivity(intent);
        }
    }

    /**
     * 安装apk（通过FileProvider授权给安装器读取）
     */
    public static void installApp(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileUtils.formFile gives a content URI from the app's FileProvider, and the read grant
        // lets the installer open it.
        intent.setDataAndType(FileUtils.formFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 清空任务栈后以intent重新进入应用，并关闭当前页面
     */
    public static void relaunch(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        // CLEAR_TASK together with NEW_TASK drops every activity in the target task before the new
        // one starts. finish then also ends the calling activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0 asks for the basic record only. An unknown package throws, and that becomes
            // null.
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
