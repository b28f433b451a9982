/*
 * Copies the page's data string to the clipboard, shows a short toast, and reports success with a
 * message resource.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ClipboardUtils;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 设置剪切板内容
 */
public class FunClipboardDataSet extends BSMJSPlugin {

    static final String PARAM_DATA = "data";

    public FunClipboardDataSet() {
        super("setClipboardData", R.string.fun_set_clipboard_data);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_DATA};
    }

    @Override
    public void execute(Context context, JSONObject param) {
        // optString turns a non-string data value into text, so the number 5 is copied as "5" and
        // an object as its JSON text.
        ClipboardUtils.copyText(param.optString(PARAM_DATA));
        ToastUtils.showShort(R.string.content_has_been_copied);
        loadSuccess(R.string.clipboard_set_success);
    }
}
