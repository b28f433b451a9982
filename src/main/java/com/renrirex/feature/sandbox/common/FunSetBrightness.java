/*
 * Sets the window brightness from a 0 to 100 percentage, scaled to 0 to 255, and rejects values
 * out of range.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.BrightnessUtils;

import org.json.JSONObject;

/**
 * 设置屏幕亮度
 */
public class FunSetBrightness extends BSMJSPlugin {

    static final String PARAM_BRIGHTNESS_VALUE = "brightnessValue";

    @Override
    public String methodName() {
        return "setBrightness";
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BRIGHTNESS_VALUE};
    }

    @Override
    public void execute(Context mContext, JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity == null) {
            // No result is reported when there is no activity.
            return;
        }
        // optInt gives 0 when the value is missing or not numeric, and 0 passes the range check.
        int brightness = jsonObject.optInt(PARAM_BRIGHTNESS_VALUE);
        if (brightness < 0 || brightness > 100) {
            loadError("参数错误，请检查参数");
        } else {
            // 0~100 -> 0~255
            brightness = brightness * 255 / 100;
            BrightnessUtils.setWindowBrightness(activity.getWindow(), brightness);
            loadSuccess();
        }
    }
}
