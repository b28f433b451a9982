/*
 * Returns the clipboard's current text to the page under the result key "data", the same name
 * setClipboardData reads its input from.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ClipboardUtils;

import org.json.JSONObject;

/**
 * 从剪切板获取内容
 */
public class FunClipboardDataGet extends BSMJSPlugin {

    public FunClipboardDataGet() {
        super("getClipboardData", R.string.fun_clipboard_data_get);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        CharSequence content = ClipboardUtils.getText();
        loadSuccess("data", content.toString());
    }
}
