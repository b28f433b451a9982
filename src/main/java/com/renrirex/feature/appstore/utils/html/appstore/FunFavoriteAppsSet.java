/*
 * Saves the request's list field as text under the favorite-app cache key in sp_user_app, where
 * FunFavoriteAppGet reads it back.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.html.PluginConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;

/**
 * 设置收藏应用列表。
 *
 */
public class FunFavoriteAppsSet extends BSMJSPlugin {

    public FunFavoriteAppsSet() {
        super(MethodsAppstore.FUN_FAVORITE_APPS_SET, R.string.fun_favorite_apps_set);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PluginConstants.LIST};
    }

    @Override
    public void execute(Context context, JSONObject json) {
        // optString turns a JSON array into its JSON text, so it is stored as written. Nothing
        // checks that the value is an array, so a plain string is saved and only fails later, when
        // the getter parses it.
        String list = json.optString(PluginConstants.LIST);
        SharePrefUtils.getInstance("sp_user_app").put(PluginConstants.APP_CACHE_KEY, list);
        loadSuccess();
    }
}
