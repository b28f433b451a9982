/*
 * Clears the WebView cache through WebViewUtils with the application context, then reports
 * success.
 */
package com.renrirex.feature.sandbox.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.Utils;

import org.json.JSONObject;

/**
 * clearCache
 * 清除缓存
 *
 */
public class FunClearCache extends BSMJSPlugin {

    public FunClearCache() {
        // The method name and a string resource go to the base constructor here, and methodName is
        // not overridden.
        super("clearCache", R.string.fun_clear_cache);
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        WebViewUtils.clearCache(Utils.getApp());
        loadSuccess();
    }
}
