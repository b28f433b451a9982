/*
 * Copies the required "data" string to the clipboard and reports a fixed success message.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ClipboardUtils;

import org.json.JSONObject;

/**
 * 设置剪贴板内容
 */
public class FunSetClipboardData extends BSMJSPlugin {

    static final String PARAM_DATA = "data";

    @Override
    public String methodName() {
        return "setClipboardData";
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_DATA};
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        // optString turns a non-string value into its string form before it is copied.
        ClipboardUtils.copyText(jsonObject.optString(PARAM_DATA));
        loadSuccess("设置成功");
    }
}
