/*
 * Stores the page's collected app list as text under app_cache_key in sp_user_app, where
 * getCollectionApp reads it back.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONObject;

/**
 * saveCollectionApp
 * 收藏应用
 */
public class FunSaveCollectionApp extends BSMJSPlugin {

    @Override
    protected String[] requiredKey() {
        return new String[]{"list"};
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        // optString turns a JSON array into its text form, and getCollectionApp later expects that
        // text to parse as a JSON array.
        String list = jsonObject.optString("list");
        SPUtils.getInstance("sp_user_app").put("app_cache_key", list);
        loadSuccess();
    }

    @Override
    public String methodName() {
        return "saveCollectionApp";
    }
}
