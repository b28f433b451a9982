/*
 * Reports every plugin in the given map by name and description under the result key "manifest".
 * The map is read afresh on each call, so its current contents are listed.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FunApiManifest extends BSMJSPlugin {

    static final String KEY = "manifest";
    HashMap<String, BSMJSPlugin> pluginMap;

    public FunApiManifest(HashMap<String, BSMJSPlugin> pluginMap) {
        super("apiManifest", R.string.fun_api_manifest);
        this.pluginMap = pluginMap;
    }

    @Override
    protected void execute(Context context, JSONObject param) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, BSMJSPlugin> entry : pluginMap.entrySet()) {
            BSMJSPlugin plugin = entry.getValue();
            map.put(plugin.name(), plugin.desc());
        }
        // Drops this plugin's own entry, so the manifest lists only the other plugins. Two plugins
        // that share a name leave a single entry.
        map.remove("apiManifest");
        loadSuccess(KEY, map);
    }
}
