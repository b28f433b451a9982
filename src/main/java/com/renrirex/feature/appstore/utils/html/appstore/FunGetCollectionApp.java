/*
 * Returns the collected app list to the page. It reads the JSON array string stored under
 * app_cache_key in the sp_user_app preferences, the same key saveCollectionApp writes, and answers
 * with it wrapped as {"list": [...]}.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getCollectionApp
 */
public class FunGetCollectionApp extends BSMJSPlugin {

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        try {
            // A missing key falls back to "[]", so the first call answers with an empty list
            // instead of failing.
            String data = SPUtils.getInstance("sp_user_app").getString("app_cache_key", "[]");
            JSONArray jsonArray = new JSONArray(data);
            JSONObject object = new JSONObject().put("list", jsonArray);
            loadSuccess(object);
        } catch (JSONException e) {
            XLog.e("FunGetCollectionApp", "json error", e);
            loadError("内部异常，请联系客服");
        }
    }

    @Override
    public String methodName() {
        return "getCollectionApp";
    }
}
