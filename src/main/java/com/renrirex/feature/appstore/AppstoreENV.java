/*
 * Resolves the app store server address and context path from string resources, choosing
 * production, test or dev values by ENV.getEnvMode(), and lets an address saved in the "sp_env"
 * preferences override the server. The static block reads the resources once on class load;
 * initService then configures HttpManager, while getAppstoreService repeats the same choice and
 * only returns it.
 */
package com.renrirex.feature.appstore;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.xm.base.ENV;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.URLUtils;
import com.renrirex.xm.utils.Utils;

public class AppstoreENV {
    private static final String TAG = "AppstoreENV";
    public static final String SP_ENV = "sp_env";

    /**
     * Production values; the test and dev values fall back to these.
     */
    public static String SERVICE_MOBILE_APPSTORE;
    public static String CONTEXT_MOBILE_APPSTORE;
    /**
     * Used when the context_mobile_appstore resource is empty.
     */
    public static String DEFAULT_CONTEXT_MOBILE_APPSTORE = "/mobile-appstore";

    public static String SERVICE_MOBILE_APPSTORE_TEST;
    public static String CONTEXT_MOBILE_APPSTORE_TEST;
    public static String SERVICE_MOBILE_APPSTORE_DEV;
    public static String CONTEXT_MOBILE_APPSTORE_DEV;

    private static final String ENV_SERVER_ADDRESS = "evn_server_address";

    static {
        // Runs on first use of the class, so Utils.getApp() must already return the application;
        // each test or dev value falls back to its production value when its resource is empty,
        // e.g. an empty server_mobile_appstore_dev makes DEV mode use SERVICE_MOBILE_APPSTORE.
        Context context = Utils.getApp();
        SERVICE_MOBILE_APPSTORE = context.getString(com.renrirex.xm.config.R.string.server_mobile_appstore);
        if (TextUtils.isEmpty(SERVICE_MOBILE_APPSTORE)) {
            // Only a toast is shown; the field stays empty and loading goes on.
            ToastUtils.showShort(R.string.server_not_config);
        }
        CONTEXT_MOBILE_APPSTORE = context.getString(com.renrirex.xm.config.R.string.context_mobile_appstore);
        if (TextUtils.isEmpty(CONTEXT_MOBILE_APPSTORE)) {
            CONTEXT_MOBILE_APPSTORE = DEFAULT_CONTEXT_MOBILE_APPSTORE;
        }

        SERVICE_MOBILE_APPSTORE_TEST = context.getString(com.renrirex.xm.config.R.string.server_mobile_appstore_test);
        if (TextUtils.isEmpty(SERVICE_MOBILE_APPSTORE_TEST)) {
            SERVICE_MOBILE_APPSTORE_TEST = SERVICE_MOBILE_APPSTORE;
        }
        CONTEXT_MOBILE_APPSTORE_TEST = context.getString(com.renrirex.xm.config.R.string.context_mobile_appstore_test);
        if (TextUtils.isEmpty(CONTEXT_MOBILE_APPSTORE_TEST)) {
            CONTEXT_MOBILE_APPSTORE_TEST = CONTEXT_MOBILE_APPSTORE;
        }

        SERVICE_MOBILE_APPSTORE_DEV = context.getString(com.renrirex.xm.config.R.string.server_mobile_appstore_dev);
        if (TextUtils.isEmpty(SERVICE_MOBILE_APPSTORE_DEV)) {
            SERVICE_MOBILE_APPSTORE_DEV = SERVICE_MOBILE_APPSTORE;
        }
        CONTEXT_MOBILE_APPSTORE_DEV = context.getString(com.renrirex.xm.config.R.string.context_mobile_appstore_dev);
        if (TextUtils.isEmpty(CONTEXT_MOBILE_APPSTORE_DEV)) {
            CONTEXT_MOBILE_APPSTORE_DEV = CONTEXT_MOBILE_APPSTORE;
        }
    }

    /**
     * 初始化服务器地址
     */
    public static void init() {
        initService();
    }

    public static void initService() {
        // A saved address wins only if it is non-empty and URLUtils.isURLValid accepts it;
        // otherwise the mode decides, e.g. TEST with nothing saved gives
        // SERVICE_MOBILE_APPSTORE_TEST.
        String serviceAddress = SharePrefUtils.getInstance(SP_ENV).getString(ENV_SERVER_ADDRESS);
        if (TextUtils.isEmpty(serviceAddress) || !URLUtils.isURLValid(serviceAddress)) {
            switch (ENV.getEnvMode()) {
                case DEV:
                    serviceAddress = SERVICE_MOBILE_APPSTORE_DEV;
                    break;
                case TEST:
                    serviceAddress = SERVICE_MOBILE_APPSTORE_TEST;
                    break;
                default:
                    serviceAddress = SERVICE_MOBILE_APPSTORE;
                    break;
            }
        }
        XLog.i(TAG, "initService:" + serviceAddress);
        // If even the fallback is empty, HttpManager is not initialized and a toast is shown
        // instead.
        if (TextUtils.isEmpty(serviceAddress)) {
            ToastUtils.showShort(R.string.server_not_config);
            return;
        }
        HttpManager.init(serviceAddress);
    }

    /**
     * 设置自定义域名
     *
     * @param serviceAddress 服务器地址
     */
    public static void setServeAddress(String serviceAddress) {
        // The address is saved and applied without validation; on a later start initService falls
        // back to the mode default if the saved value fails isURLValid.
        SharePrefUtils.getInstance(SP_ENV).put(ENV_SERVER_ADDRESS, serviceAddress);
        HttpManager.init(serviceAddress);
    }

    public static String getAppstoreService() {
        // Same selection as initService but with no toast and no HttpManager call; keep the two in
        // step when changing either.
        String serviceAddress = SharePrefUtils.getInstance(SP_ENV).getString(ENV_SERVER_ADDRESS);
        if (TextUtils.isEmpty(serviceAddress) || !URLUtils.isURLValid(serviceAddress)) {
            switch (ENV.getEnvMode()) {
                case DEV:
                    serviceAddress = SERVICE_MOBILE_APPSTORE_DEV;
                    break;
                case TEST:
                    serviceAddress = SERVICE_MOBILE_APPSTORE_TEST;
                    break;
                default:
                    serviceAddress = SERVICE_MOBILE_APPSTORE;
                    break;
            }
        }
        return serviceAddress;
    }

    /**
     * The context path depends only on the env mode; there is no saved override, and the default
     * branch replaces the initial empty string for every other mode.
     */
    public static String getAppstoreContext() {
        String contextAddress = "";
        switch (ENV.getEnvMode()) {
            case DEV:
                contextAddress = CONTEXT_MOBILE_APPSTORE_DEV;
                break;
            case TEST:
                contextAddress = CONTEXT_MOBILE_APPSTORE_TEST;
                break;
            default:
                contextAddress = CONTEXT_MOBILE_APPSTORE;
                break;
        }
        return contextAddress;
    }
}
