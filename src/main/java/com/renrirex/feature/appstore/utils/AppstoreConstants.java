/*
 * Shared string constants for the appstore feature: SharedPreferences file names,
 * screen-orientation support codes, a tab tag, a key for passing web pages, and the feedback app
 * code.
 */
package com.renrirex.feature.appstore.utils;

/**
 * appstore 公共常量定义
 */
public class AppstoreConstants {

    //用户数据SharedPreferences文件名
    public static class UserSP {
        public static final String USER_APP = "sp_user_app";    //用户app数据
        public static final String SECURITY = "sp_security";    //安全文件
        public static final String INNER_CONFIG = "sp_login_data";  //登录数据
    }

    //屏幕方向支持
    public static final String SCREEN_ORIENTATION_SUPPORT_ALL = "3";
    /**
     * The orientation codes are strings, not ints: "0" none, "1" portrait only, "2" landscape
     * only, "3" all.
     */
    public static final String SCREEN_ORIENTATION_SUPPORT_NO = "0";
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_PORTRAIT = "1";
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_LANDSCAPE = "2";

    public static final String TAB_IM = "_tab_im";    //im的tab 标识

    public static final String WEB_PAGE_KEY = "WEB_PAGE";   //web页面传递的key

    /**
     * HtmlFeatureDialog passes this to AccessAppHelper.openApp to open feedback.
     */
    public static final String APP_CODE_FEEDBACK = "com.renrirex.feedback";

}
