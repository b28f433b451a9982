/*
 * Lets a portal page jump to another app. It looks up the app by the code under app, optionally
 * overrides the path to open inside it, and hands the result to AccessAppHelper.openApp. The
 * activity is fetched before the asynchronous lookup and captured by the callback, which uses it
 * to open the app.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * Portal jump application plugin
 */
public class FunPortalSkipApps extends BSMJSPlugin {

    private static final String KEY_APP = "app";

    private static final String KEY_PATH = "path";

    public FunPortalSkipApps() {
        super(MethodsOuter.FUN_PORTAL_SKIP_APPS, R.string.fun_portal_skip_apps);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{KEY_APP};
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        FragmentActivity activity = getActivity();
        String appCode = param.optString(KEY_APP);
        if (TextUtils.isEmpty(appCode)) {
            loadFail(KEY_APP + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
            return;
        }
        AppstoreRequest.getAppInfoByAppCode(appCode, response -> {
            if (response.isSuccess()) {
                AccessApp accessApp = response.getData();
                // The path is replaced whenever the key exists, even with an empty value; without
                // the key, the path from the lookup response is kept.
                if (param.has(KEY_PATH)) {
                    accessApp.setPath(param.optString(KEY_PATH));
                }
                AccessAppHelper.openApp(activity, accessApp);
                loadSuccess();
            } else {
                loadFail(response.getMessage());
            }
        });
    }
}
