/*
 * Saves a key/value pair as a string in the SPUtils store named by the app code, which
 * FunGetDataValue reads back.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONObject;

/**
 * 保存缓存
 */
public class FunSaveDataValue extends BSMJSPlugin {

    /**
     * Declares both keys as required. This one array is returned by every requiredKey call.
     */
    private static final String[] PARAMS = new String[]{"key", "value"};

    private final String mAppCode;

    public FunSaveDataValue(String appCode) {
        mAppCode = appCode;
    }

    @Override
    public String methodName() {
        return "saveDataValue";
    }

    @Override
    protected String[] requiredKey() {
        return PARAMS;
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        String key = jsonObject.optString("key");
        // optString stores the string form, so a number 5 becomes "5" and an object becomes its
        // JSON text.
        String value = jsonObject.optString("value");
        if (TextUtils.isEmpty(key)) {
            loadError("key不允许为空");
        } else {
            SPUtils.getInstance(mAppCode).put(key, value);
            // The stored string is sent back under the same key.
            loadSuccess(key, value);
        }
    }
}
