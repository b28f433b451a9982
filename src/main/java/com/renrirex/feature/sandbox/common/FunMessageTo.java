/*
 * Opens the system SMS screen for the messageTo method, addressed to phoneNumber with optional
 * messageContent prefilled. It reports success immediately after handing the request to
 * SystemHelper.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * 调用系统短信界面
 */
public class FunMessageTo extends BSMJSPlugin {

    private static final String PARAM_PHONE_NUMBER = "phoneNumber";
    private static final String PARAM_MESSAGE_CONTENT = "messageContent";

    public FunMessageTo() {
        super(MethodsCommon.FUN_MESSAGE_TO, R.string.fun_message_to);
    }

    @Override
    protected String[] requiredKey() {
        // Only phoneNumber is required. A missing messageContent becomes an empty string through
        // optString.
        return new String[]{PARAM_PHONE_NUMBER};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        SystemHelper.messageTo(context,
                params.optString(PARAM_PHONE_NUMBER),
                params.optString(PARAM_MESSAGE_CONTENT));
        // Success here means the SMS screen was requested, not that any message was sent.
        loadSuccess();
    }
}
