package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.BrightnessUtils;

import org.json.JSONObject;

/**
 * 获取当前屏幕亮度
 */
public class FunBrightnessGet extends BSMJSPlugin {

    public FunBrightnessGet() {
        super("getBrightness", R.string.fun_brightness_get);
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        int brightnessValue = BrightnessUtils.getWindowBrightness(getActivity().getWindow());
        // Converts the window's 0-255 value to the 0-100 scale that setBrightness takes, rounding,
        // so a value set by setBrightness reads back unchanged: 128 gives 50.
        brightnessValue = (100 * brightnessValue + 127) / 255;
        loadSuccess("brightness", brightnessValue);
    }
}
