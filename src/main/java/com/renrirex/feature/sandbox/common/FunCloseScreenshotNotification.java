/*
 * Handles the "closeScreenshotNotification" call by stopping the shared ScreenShotListenManager
 * singleton, the same instance that FunOpenScreenshotNotification starts.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;

import org.json.JSONObject;

/**
 * 关闭截屏通知
 */
public class FunCloseScreenshotNotification extends BSMJSPlugin {

    @Override
    public String methodName() {
        return "closeScreenshotNotification";
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        ScreenShotListenManager.getInstance().stopListen();
        // Success is reported without checking whether listening was active.
        loadSuccess();
    }
}
