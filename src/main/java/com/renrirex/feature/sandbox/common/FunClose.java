/*
 * JS plugin registered as "close" that finishes the current host activity, and does nothing if no
 * activity is available.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * 关闭小程序
 */
public class FunClose extends BSMJSPlugin {

    @Override
    public String methodName() {
        return "close";
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The isFinishing check avoids a second finish call, and no result is reported on either
        // path.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
