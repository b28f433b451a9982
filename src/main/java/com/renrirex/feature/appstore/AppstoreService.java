/*
 * Builds the app store endpoint addresses, each made of the app store context plus either the
 * shared service prefix and a service code or a feature path.
 */
package com.renrirex.feature.appstore;

public class AppstoreService {
    public static final String SERVICE = "/service/";

    /**
     * These static initializers run once, at class initialization, so each address keeps the
     * context value read at that moment.
     */
    public static String GET_APP_INFO_BY_APP_CODE = AppstoreENV.getAppstoreContext() + SERVICE + "S_BE_TM_81";
    public static String FILE_PREVIEW = AppstoreENV.getAppstoreContext() + SERVICE + "S_BE_TM_91";
    public static String GET_CONFIG = AppstoreENV.getAppstoreContext() + SERVICE + "S_BE_TM_23";
    public static String GET_AUTH_TAB = AppstoreENV.getAppstoreContext() + SERVICE + "S_BE_TM_11";
    public static String APP_UPGRADE_CHECK = AppstoreENV.getAppstoreContext() + "/feature/appUpgradeCheck";
    public static String NEED_UPLOAD_LOG = AppstoreENV.getAppstoreContext() + "/feature/needUploadLog";
    public static String UPLOAD_LOG = AppstoreENV.getAppstoreContext() + "/feature/uploadLog";
}
