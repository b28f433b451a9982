/*
 * Opens a url for the page, either in the system's external browser or as an in-app HTML app built
 * from an AccessApp record. The type parameter decides which.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import android.content.Context;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.entity.AccessApp;

import org.json.JSONObject;

/**
 * openUrl
 */
public class FunOpenUrl extends BSMJSPlugin {

    private static final String KEY_URL = "url";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    private static final String TYPE_EXTERNAL_BROWSER = "2";

    public FunOpenUrl() {
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{KEY_URL};
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        String url = jsonObject.optString(KEY_URL);
        //默认采用外部浏览器打开
        if (jsonObject.optString(KEY_TYPE, TYPE_EXTERNAL_BROWSER).equals(TYPE_EXTERNAL_BROWSER)) {
            SystemHelper.openBrowser(context, url);
        } else {
            String title = jsonObject.optString(KEY_NAME);
            // The in-app path wraps the url in an AccessApp with a fixed browser app code, the
            // HTML app type and the default load animation, titled by the optional name parameter.
            AccessApp webApp = new AccessApp();
            webApp.setAppName(title);
            webApp.setAppCode("com.renrirex.browser");
            webApp.setAppUrl(url);
            webApp.setLoadAnimType(AccessApp.LOAD_ANIM_TYPE_DEFAULT);
            webApp.setAppType(AccessApp.APP_TYPE_HTML);
            AccessAppHelper.openHtmlApp(webApp);
        }
        loadSuccess();
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_OPEN_URL;
    }
}
