/*
 * Starts listening for screenshots once read access to external storage is granted. The first
 * screenshot answers the caller with user_has_screenshot and then stops listening.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Start screenshot listener
 */
public class FunScreenshotListenerStart extends BSMJSPlugin {
    public FunScreenshotListenerStart() {
        super(MethodsCommon.FUN_SCREENSHOT_LISTENER_START, R.string.fun_screenshot_listener_start);
    }

    @Override
    public void execute(Context context, JSONObject params) {
        PermissionUtils.checkAndRequestReadExternal(permissionLauncher, result -> {
            if (result) {
                // The listener is set before startListen, so a screenshot taken right after
                // listening starts already has a callback.
                ScreenShotListenManager.getInstance().setListener(imagePath -> {
                    loadSuccess(R.string.user_has_screenshot);
                    // Stopping inside the callback makes each start call report at most one
                    // screenshot.
                    ScreenShotListenManager.getInstance().stopListen();
                });
                ScreenShotListenManager.getInstance().startListen();
            } else {
                ToastUtils.showShort(com.renrirex.xm.utils.R.string.grant_external_storage_permission);
                loadFail(com.renrirex.xm.utils.R.string.grant_external_storage_permission);
            }
        });
    }
}
