/*
 * Opens another app by its code. It checks that the app parameter is non-empty, asks
 * AccessAppHelper.requestApp for its AccessApp record, and opens it. The page gets its reply only
 * from that callback.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.entity.AccessApp;

import org.json.JSONObject;

/**
 * portalSkipApps
 */
public class FunPortalSkipApps extends BSMJSPlugin {

    public FunPortalSkipApps() {
    }

    private static final String KEY_APP = "app";
    private static final String KEY_PATH = "path";

    @Override
    protected String[] requiredKey() {
        return new String[]{KEY_APP};
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        String appCode = jsonObject.optString(KEY_APP);
        //应用id不能为空
        if (TextUtils.isEmpty(appCode)) {
            loadError("app不允许为空");
            return;
        }
        // On a null record, the callback's msg is passed straight to the page as the error.
        AccessAppHelper.requestApp(appCode, (data, msg) -> {
            if (data != null) {
                //设置path值
                if (jsonObject.has(KEY_PATH)) {
                    data.setPath(jsonObject.optString(KEY_PATH));
                }
                AccessAppHelper.openApp(context, data);
                loadSuccess();
            } else {
                loadError(msg);
            }
        });
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_PORTAL_SKIP_APPS;
    }
}
