/*
 * Keeps process-wide switches for the app store feature as public static fields with same-named
 * getter and setter overloads, and forwards other settings to helper classes that keep that state
 * themselves. A change only affects checks made after the setter runs; the language switch, for
 * example, is read once in AppstoreApp.init, so setting it later does not redo locale setup.
 */
package com.renrirex.feature.appstore;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;

public class AppstoreAPI {
    /**
     * Default false makes AppstoreApp.init pin the language to Chinese instead of calling
     * LocaleUtils.initLocale.
     */
    public static boolean enableLanguageSwitch = false;
    public static boolean enableHomePageCheck = true;
    public static boolean enableHomePageRefresh = true;

    /**
     * The overload with no argument reads the flag and the boolean overload writes it; the same
     * naming holds for each flag pair below.
     */
    public static boolean enableHomePageCheck() {
        return enableHomePageCheck;
    }

    public static void enableHomePageCheck(boolean enableHomeCheck) {
        AppstoreAPI.enableHomePageCheck = enableHomeCheck;
    }

    public static boolean enableHomePageRefresh() {
        return enableHomePageRefresh;
    }

    public static void enableHomePageRefresh(boolean enableHomePageRefresh) {
        AppstoreAPI.enableHomePageRefresh = enableHomePageRefresh;
    }

    /**
     * These accessors are named enableLanguageChange but read and write the field
     * enableLanguageSwitch.
     */
    public static boolean enableLanguageChange() {
        return enableLanguageSwitch;
    }

    public static void enableLanguageChange(boolean enableSwitch) {
        enableLanguageSwitch = enableSwitch;
    }

    /**
     * 是否开启登录加密
     */
    private static boolean enableLoginEncrypt = false;

    public static boolean enableLoginEncrypt() {
        return enableLoginEncrypt;
    }

    public static void enableLoginEncrypt(boolean enableLoginEncrypt) {
        AppstoreAPI.enableLoginEncrypt = enableLoginEncrypt;
    }

    /**
     * Both keys are public, so they can be assigned directly as well as through the setter; the
     * getter and setter here touch only the public key.
     */
    public static String RSA_PUBLIC_KEY = "";
    public static String RSA_PRIVATE_KEY = "";

    public static String getRsaPublicKey() {
        return RSA_PUBLIC_KEY;
    }

    public static void setRsaPublicKey(String rsaPublicKey) {
        AppstoreAPI.RSA_PUBLIC_KEY = rsaPublicKey;
    }

    /**
     * No flag is stored in this class; ConfigHelper holds the value.
     */
    public static void enableAuthNavigation(boolean enable) {
        ConfigHelper.enableAuth(enable);
    }

    public static void setLaunchFullScreen(boolean launchFullScreen) {
        ConfigHelper.setFullScreenLaunch(launchFullScreen);
    }

    /**
     * 获取打开原生应用方式
     */
    public static int getNativeLaunchType() {
        return AccessAppHelper.getNativeLaunchType();
    }

    /**
     * 设置打开原生应用方式
     *
     * @param type 设置打开原生应用方式
     */
    public static void setNativeLaunchType(int type) {
        AccessAppHelper.setNativeLaunchType(type);
    }

    /**
     * 设置是否打开用户登录相关提示
     *
     * @param enable 是否开启提示
     */
    public static void enableLoginToast(boolean enable) {
        LoginHelper.enableLoginToast(enable);
    }
}
