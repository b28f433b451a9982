/*
 * Writes the request's key/value pairs into the sp_login_data preferences that getData reads.
 * Every value must be a string, and all are checked before any is written.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * saveData
 * 保存本地数据
 */
public class FunSaveData extends BSMJSPlugin {

    public FunSaveData() {
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        SPUtils spUtils = SPUtils.getInstance("sp_login_data");
        if (jsonObject.length() > 0) {
            Iterator<String> iterator = jsonObject.keys();
            // Collecting into a map first makes the save all-or-nothing: for {"a":"x","b":1} the
            // call stops at b, and a is never stored.
            Map<String, String> values = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object opt = jsonObject.opt(key);
                if (opt instanceof String) {
                    values.put(key, (String) opt);
                } else {
                    loadError("仅支持配置字符串");
                    return;
                }
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                spUtils.put(entry.getKey(), entry.getValue());
            }
            loadSuccess();
        } else {
            // An empty object is rejected rather than treated as a no-op.
            loadError("请传入数据");
        }
    }

    @Override
    public String methodName() {
        return "saveData";
    }
}
