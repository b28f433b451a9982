/*
 * Asks for external-storage read permission, then registers a one-shot listener on the shared
 * ScreenShotListenManager and starts it. FunCloseScreenshotNotification stops the same singleton.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;
import com.renrirex.xm.utils.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 开启截屏通知
 */
public class FunOpenScreenshotNotification extends BSMJSPlugin {

    @Override
    public String methodName() {
        return "openScreenshotNotification";
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, b -> {
            if (b) {
                // The listener is set before startListen so it is ready for the first capture.
                ScreenShotListenManager.getInstance().setListener(imagePath -> {
                    loadSuccess("用户有截屏操作");
                    // After the first screenshot it reports success and stops listening, so later
                    // screenshots need another call.
                    ScreenShotListenManager.getInstance().stopListen();
                });
                ScreenShotListenManager.getInstance().startListen();
            } else {
                // On denial only a toast is shown and no error result is sent.
                ToastUtils.showShort("需要媒体和文件权限");
            }
        });
    }
}
