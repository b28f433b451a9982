/*
 * Replies to the web page with the cached favorite app list, read from the sp_user_app preferences
 * where FunFavoriteAppsSet writes it, as a JSON array under the list key.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.html.PluginConstants;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏应用列表。
 *
 */
public class FunFavoriteAppGet extends BSMJSPlugin {

    public FunFavoriteAppGet() {
        super(MethodsAppstore.FUN_FAVORITE_APPS_GET, R.string.fun_favorite_apps_get);
    }

    @Override
    public void execute(Context context, JSONObject json) {
        try {
            // A missing key yields "[]", so the reply is an empty list until something is saved.
            // Stored text that is not a JSON array makes the JSONArray constructor throw, which
            // ends in the catch with INNER_ERROR.
            String list = SharePrefUtils.getInstance("sp_user_app").getString(PluginConstants.APP_CACHE_KEY, "[]");
            JSONObject result = new JSONObject();
            result.put(PluginConstants.LIST, new JSONArray(list));
            loadSuccess(result);
        } catch (JSONException exception) {
            XLog.e("FunGetCollectionApp", "json error", exception);
            loadFail(SandboxConstants.INNER_ERROR);
        }
    }
}
