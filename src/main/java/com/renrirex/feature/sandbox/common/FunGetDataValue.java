/*
 * Reads a value that FunSaveDataValue saved in the SPUtils store named by the app code, parses it
 * through SandboxPluginUtils.parseJSON, and returns it under the requested key.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONObject;

/**
 * 获取缓存
 */
public class FunGetDataValue extends BSMJSPlugin {

    /**
     * Names the SPUtils store, so FunSaveDataValue must use the same code for its data to be read
     * back here.
     */
    private final String mAppCode;

    public FunGetDataValue(String appCode) {
        mAppCode = appCode;
    }

    @Override
    public String methodName() {
        return "getDataValue";
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{"key"};
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        String key = jsonObject.optString("key");
        // This check is still needed though "key" is required, because a key that is present but
        // empty passes as "".
        if (TextUtils.isEmpty(key)) {
            loadError("key不允许为空");
        } else {
            String object = SPUtils.getInstance(mAppCode).getString(key);
            loadSuccess(key, SandboxPluginUtils.parseJSON(object));
        }
    }
}
