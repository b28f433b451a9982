/*
 * Answers a page's getUrlByAppCode call. It reads appCode from the parameters and rejects an empty
 * value at once. Otherwise it asks AppstoreRequest for that app's info and reports the app URL
 * under the key url. The result reaches the page through loadSuccess or loadFail, which are called
 * later from the request callback, not before execute returns.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * Plugin for obtaining application address
 */
public class FunGetAppAddress extends BSMJSPlugin {

    static final String APP_CODE = "appCode";

    static final String APP_URL = "url";

    public FunGetAppAddress() {
        super(MethodsOuter.FUN_GET_APP_ADDRESS, R.string.fun_get_app_address);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{APP_CODE};
    }

    @Override
    protected void execute(Context context, JSONObject param) {
        String code = param.optString(APP_CODE);
        // An empty code fails before any request is sent, and the message is the key name followed
        // by the shared not-empty text.
        if (TextUtils.isEmpty(code)) {
            loadFail(APP_CODE + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
        } else {
            AppstoreRequest.getAppInfoByAppCode(code, response -> {
                if (response.isSuccess()) {
                    loadSuccess(APP_URL, response.getData().getAppUrl());
                } else {
                    loadFail(response.getMessage());
                }
            });
        }
    }
}
