/*
 * Finishes the plugin's activity, and does nothing if it is already finishing, so a repeated close
 * request has no effect. No success or failure result is sent back to the page.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;

import org.json.JSONObject;

/**
 * WebView 沙箱关闭当前应用。
 */
public class FunCloseApp extends BSMJSPlugin {

    public FunCloseApp() {
        super("close", R.string.fun_close_app);
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        Activity activity = getActivity();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
