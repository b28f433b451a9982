/*
 * Answers the appInfo call with a map of four host values: the app id and product version from
 * ENV, and the app name and version name from AppUtils.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * appInfo
 * 获取应用信息
 */
public class FunAppInfo extends BSMJSPlugin {

    /**
     * These constants are the key names the page sees in the returned object.
     */
    private static final String APP_ID = "appId";
    private static final String APP_NAME = "appName";
    private static final String APP_VERSION = "appVersion";
    private static final String PRODUCT_VERSION = "productVersion";


    public FunAppInfo() {
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(APP_ID, ENV.getAppId());
        map.put(APP_NAME, AppUtils.getAppName());
        // The version name is looked up by the running app's own package name, so it reports the
        // host app's version.
        map.put(APP_VERSION, AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        map.put(PRODUCT_VERSION, ENV.getProductVersion());
        loadSuccess(map);
    }

    @Override
    public String methodName() {
        return "appInfo";
    }
}
