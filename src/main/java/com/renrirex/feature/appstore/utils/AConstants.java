/*
 * Holds shared constants for the app store feature: the launch extra key, the password-reset page
 * address, the feedback app's code and name, device type names, the cache-mode flag, customer
 * service numbers, screen orientation codes and user preference store names.
 */
package com.renrirex.feature.appstore.utils;

public class AConstants {
    /**
     * app启动参数
     */
    public static final String APP_INFO = "ACCESS_APP";
    /**
     * 忘记密码访问地址
     */
    public final static String FORGET_PASSWORD_ADDRESS = "https://account.example/reset/getPassword.html";
    /**
     * The feedback app is identified by this code and shown under the display name below.
     */
    public static final String APP_CODE_FEEDBACK = "com.renrirex.feedback";
    public static final String APP_NAME_FEEDBACK = "意见反馈";
    public static final String DEVICE_TYPE_ANDROID_NAME = "android";
    public static final String DEVICE_TYPE_ANDROID_PAD_NAME = "androidPad";
    /**
     * 缓存模式 1 开启
     */
    public static final String CACHE_MODE_OPEN = "1";
    /**
     * 客服热线1
     */
    public static final String CUSTOMER_SERVICE_TEL_1 = "4000000001";
    /**
     * 客服热线2
     */
    public static final String CUSTOMER_SERVICE_TEL_2 = "8000000002";
    /**
     * 支持所有
     */
    public static final String SCREEN_ORIENTATION_SUPPORT_ALL = "3";
    /**
     * 竖屏
     */
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_PORTRAIT = "1";
    /**
     * 横屏
     */
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_LANDSCAPE = "2";
    /**
     * 不支持
     */
    public static final String SCREEN_ORIENTATION_SUPPORT_NO = "0";
    /**
     * Names of separate preference stores for login data, security data and the user's apps.
     */
    public static class UserPreferences {
        public static final String LOGIN_DATA = "sp_login_data";
        public static final String SECURITY = "sp_security";
        public static final String USER_APP = "sp_user_app";
    }
}
