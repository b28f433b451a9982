/*
 * Works out which environment the app runs in by comparing the installed package name with three
 * configured app ids, and returns the matching id. The static block loads the ids from config
 * string resources the first time the class is used. An empty test or dev id is derived from the
 * production id. Until init runs, envMode stays PRODUCTION and getAppId returns APP_ID.
 */
package com.renrirex.xm.base;

import android.text.TextUtils;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

public class ENV {
    private static final String TAG = "ENV";
    public static String APP_ID;
    public static String APP_ID_TEST;
    public static String APP_ID_DEV;

    private static ENV_MODE envMode = ENV_MODE.PRODUCTION;

    static {
        APP_ID = ResUtils.getString(com.renrirex.xm.config.R.string.app_id);
        if (TextUtils.isEmpty(APP_ID)) {
            ToastUtils.showShort("appId未配置！");
        }
        APP_ID_TEST = ResUtils.getString(com.renrirex.xm.config.R.string.app_id_test);
        if (TextUtils.isEmpty(APP_ID_TEST)) {
            // Example: app_id "com.x.app" with an empty app_id_test gives "com.x.apptest".
            APP_ID_TEST = new StringBuilder(APP_ID).append("test").toString();
        }
        APP_ID_DEV = ResUtils.getString(com.renrirex.xm.config.R.string.app_id_dev);
        if (TextUtils.isEmpty(APP_ID_DEV)) {
            APP_ID_DEV = new StringBuilder(APP_ID).append("dev").toString();
        }
    }

    public static void init() {
        String packageName = AppUtils.getAppPackageName();
        // A package name that matches none of the three ids also falls back to PRODUCTION.
        if (APP_ID.equals(packageName)) {
            setEnvMode(ENV_MODE.PRODUCTION);
        } else if (APP_ID_TEST.equals(packageName)) {
            setEnvMode(ENV_MODE.TEST);
        } else if (APP_ID_DEV.equals(packageName)) {
            setEnvMode(ENV_MODE.DEV);
        } else {
            setEnvMode(ENV_MODE.PRODUCTION);
        }
    }

    public static void setEnvMode(ENV_MODE mode) {
        XLog.i(TAG, "setEnvMode:" + mode);
        ENV.envMode = mode;
    }

    public static ENV_MODE getEnvMode() {
        return envMode;
    }

    public static String getAppId() {
        switch (envMode) {
            case TEST:
                return APP_ID_TEST;
            case DEV:
                return APP_ID_DEV;
            default:
                return APP_ID;
        }
    }

    public static String getProductVersion() {
        // The same constant is returned whatever the environment mode.
        return "2.0.0";
    }

}
