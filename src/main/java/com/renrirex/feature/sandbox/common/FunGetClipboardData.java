/*
 * Returns the current clipboard text to the caller under the "data" key.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ClipboardUtils;

import org.json.JSONObject;

/**
 * 获取剪贴板内容
 */
public class FunGetClipboardData extends BSMJSPlugin {

    @Override
    public String methodName() {
        return "getClipboardData";
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        // The text is turned into a plain String before it is sent back.
        loadSuccess("data", ClipboardUtils.getText().toString());
    }
}
