/*
 * Reads the current window brightness and returns it under "brightness" as a percentage, the
 * inverse of FunSetBrightness's scaling.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.BrightnessUtils;

import org.json.JSONObject;

/**
 * 获取屏幕亮度
 */
public class FunGetBrightness extends BSMJSPlugin {

    @Override
    public String methodName() {
        return "getBrightness";
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity == null) {
            // No result is reported when there is no activity.
            return;
        }
        int brightness = BrightnessUtils.getWindowBrightness(activity.getWindow());
        // 0~255 -> 0~100
        brightness = brightness * 100 / 255;
        // Integer division truncates, so a window value of 128 gives 128*100/255 = 50.
        loadSuccess("brightness", brightness);
    }
}
