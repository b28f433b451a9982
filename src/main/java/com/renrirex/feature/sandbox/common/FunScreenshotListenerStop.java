/*
 * Stops the shared screenshot listener and reports success. It does this even if nothing was
 * listening.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;

import org.json.JSONObject;

/**
 * Calls stopListen on the same ScreenShotListenManager instance that FunScreenshotListenerStart
 * configured.
 */
public class FunScreenshotListenerStop extends BSMJSPlugin {
    public FunScreenshotListenerStop() {
        super(MethodsCommon.FUN_SCREENSHOT_LISTENER_STOP, R.string.fun_screenshot_listener_stop);
    }

    @Override
    public void execute(Context context, JSONObject params) {
        ScreenShotListenManager.getInstance().stopListen();
        loadSuccess();
    }
}
