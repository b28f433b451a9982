/*
 * Logs the user out through AppLifecycle's shared instance and reports success right after,
 * ignoring the parameters; no outcome of the logout is checked.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.lifecycle.AppLifecycle;

import org.json.JSONObject;

/**
 * Logout plugin
 */
public class FunLogout extends BSMJSPlugin {

    public FunLogout() {
        super(MethodsUser.FUN_LOGOUT, R.string.fun_logout);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        AppLifecycle.getInstance().logout();
        loadSuccess();
    }
}
