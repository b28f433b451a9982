/*
 * Answers appInfo with one map of four values: the environment's app id and product version, and
 * this app's name and version name, looked up for its own package. The map is passed to
 * loadSuccess without a key, unlike plugins that wrap their value under a named key.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class FunAppInfo extends BSMJSPlugin {

    /**
     * 应用标识。
     */
    private static final String APP_ID = "appId";
    /**
     * 应用名称。
     */
    private static final String APP_NAME = "appName";
    /**
     * 应用版本名称。
     */
    private static final String APP_VERSION = "appVersion";
    /**
     * 产线版本
     */
    private static final String PRODUCT_VERSION = "productVersion";

    public FunAppInfo() {
        super("appInfo", R.string.fun_app_info);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(APP_ID, ENV.getAppId());
        map.put(APP_NAME, AppUtils.getAppName());
        map.put(APP_VERSION, AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        map.put(PRODUCT_VERSION, ENV.getProductVersion());
        loadSuccess(map);
    }
}
