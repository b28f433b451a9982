/*
 * Forwards the caller's header settings, given as the raw params object, to a callback supplied by
 * the host. The call succeeds only when such a callback exists.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;

import org.json.JSONObject;

/**
 * 自定义header
 * <p>
 * eg: params
 * ShowHeader:字符串,
 * ShowHeaderBack:字符串,
 * ShowHeaderCloseBtn ：字符串,
 * Title:字符串
 */
public class FunSetHeader extends BSMJSPlugin {
    public static final String TITLE = "Title";
    public static final String SHOW_HEADER = "ShowHeader";
    public static final String SHOW_HEADER_BACK = "ShowHeaderBack";
    public static final String SHOW_HEADER_CLOSE_BTN = "ShowHeaderCloseBtn";

    /**
     * Receives the params object unchanged. It is expected to read the keys above; this class does
     * not validate them.
     */
    private final Callback1<JSONObject> configCallback;

    public FunSetHeader(Callback1<JSONObject> configCallback) {
        super(MethodsCommon.FUN_SET_HEADER, R.string.fun_set_header);
        this.configCallback = configCallback;
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // Without a callback the call fails with invoke_fail instead of succeeding silently.
        if (configCallback != null) {

            // 配置到headerView
            configCallback.invoke(params);
            loadSuccess();
        } else {
            // 暴露给调用者的方法，其核心功能不能为空
            loadFail(R.string.invoke_fail);
        }
    }


}
