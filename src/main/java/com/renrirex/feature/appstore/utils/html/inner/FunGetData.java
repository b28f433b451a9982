/*
 * Reads values from the sp_login_data preferences, the store saveData writes, and returns them as
 * a map after passing each through SandboxPluginUtils.parseJSON. Only the request's keys matter
 * for choosing entries; their values are ignored.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getData
 */
public class FunGetData extends BSMJSPlugin {

    public FunGetData() {
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) throws JSONException {
        SPUtils spUtils = SPUtils.getInstance("sp_login_data");
        HashMap<String, Object> hashMap = new HashMap<>();
        // When keys are given, each named key gets an entry in the result whether or not it was
        // stored; an empty request object returns every stored entry.
        if (jsonObject.length() > 0) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String data = spUtils.getString(key);
                hashMap.put(key, SandboxPluginUtils.parseJSON(data));
            }
        } else {
            Map<String, ?> data = spUtils.getAll();
            //未传key时返回全部数据
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                // Each value is re-read with getString by its key instead of being taken from the
                // entry, so every value reaches parseJSON as a string.
                hashMap.put(entry.getKey(), SandboxPluginUtils.parseJSON(spUtils.getString(entry.getKey())));
            }
        }
        loadSuccess(hashMap);
    }

    @Override
    public String methodName() {
        return "getData";
    }
}
