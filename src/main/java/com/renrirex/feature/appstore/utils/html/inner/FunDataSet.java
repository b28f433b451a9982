/*
 * Writes the request's key/value pairs as strings into the sp_login_data preferences, which
 * FunDataGet reads.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置应用沙盒数据。
 *
 */
public class FunDataSet extends BSMJSPlugin {

    public FunDataSet() {
        super(MethodsInner.FUN_SAVE_DATA, R.string.fun_save_data);
    }

    @Override
    public void execute(Context context, JSONObject json) {
        SharePrefUtils utils = SharePrefUtils.getInstance("sp_login_data");
        if (json.length() > 0) {
            Iterator<String> iterator = json.keys();
            // Values are staged here and written only by the loop below. For {"a":"x","b":2}, "a"
            // is staged, then the number 2 triggers the failure branch, and the call returns
            // before any write.
            Map<String, String> values = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = json.opt(key);
                // Only string values are written; a value of any other type fails the call (one reply
                // only) and nothing is written.
                if (object instanceof String) {
                    values.put(key, (String) object);
                } else {
                    loadFail(R.string.only_strings_are_supported);
                    return;
                }
            }
            // Keys are written one at a time in HashMap iteration order, not request order.
            for (Map.Entry<String, String> entry : values.entrySet()) {
                utils.put(entry.getKey(), entry.getValue());
            }
            loadSuccess();
        } else {
            // An empty object fails instead of succeeding with nothing written.
            loadFail(R.string.please_pass_in_the_params);
        }
    }
}
