/*
 * Reads a value saved by saveDataValue from the preferences store named by the app code given at
 * construction. The key must be present and non-empty. An empty key fails with a message built
 * from the key name and the not-empty text.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;

/**
 * 根据 Key 获取存储的值。
 * 支持获取 String、Array、Object。
 */
public class FunDataValueGet extends BSMJSPlugin {

    private final String mAppCode;

    public FunDataValueGet(String appCode) {
        super("getDataValue", R.string.fun_data_value_get);
        this.mAppCode = appCode;
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{
                SandboxConstants.KEY
        };
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String key = param.optString(SandboxConstants.KEY);
        if (TextUtils.isEmpty(key)) {
            loadFail(SandboxConstants.KEY + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
        } else {
            SharePrefUtils prefUtils = SharePrefUtils.getInstance(mAppCode);
            String value = prefUtils.getString(key);
            // Text stored as a JSON object or array comes back as that structure: saving {"a":1}
            // returns an object, while plain text such as abc comes back as a string.
            loadSuccess(key, SandboxPluginUtils.parseJSON(value));
        }
    }

}
