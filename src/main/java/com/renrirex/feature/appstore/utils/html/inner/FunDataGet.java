/*
 * Reads values from the sp_login_data preferences, which FunDataSet writes, and replies with them
 * as a map. The map holds only the keys named in the request, or every stored key when the request
 * object is empty.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取应用沙盒存储的数据。
 *
 */
public class FunDataGet extends BSMJSPlugin {

    public FunDataGet() {
        super(MethodsInner.FUN_GET_DATA, R.string.fun_get_data);
    }

    @Override
    public void execute(Context context, JSONObject json) {
        SharePrefUtils utils = SharePrefUtils.getInstance("sp_login_data");
        Map<String, Object> value = new HashMap<>();
        // Only the request's key names matter; their values are ignored. A named key that is not
        // stored is still looked up and put in the result.
        if (json.length() > 0) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each stored string passes through SandboxPluginUtils.parseJSON before it is
                // returned.
                value.put(key, SandboxPluginUtils.parseJSON(utils.getString(key)));
            }
        }else{
            Map<String, ?> data = utils.getAll();
            for(Map.Entry<String,?> entry : data.entrySet()){
                // Each value is read again with getString instead of being taken from the getAll
                // entry, so it takes the same parseJSON path as a named key.
                value.put(entry.getKey(), SandboxPluginUtils.parseJSON(utils.getString(entry.getKey())));
            }
        }
        loadSuccess(value);
    }

}
