/*
 * Sets the brightness of the plugin activity's window from a 0 to 100 value sent by the page, on
 * the same scale that getBrightness reports.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.BrightnessUtils;

import org.json.JSONObject;

/**
 * 设置屏幕亮度。
 */
public class FunBrightnessSet extends BSMJSPlugin {


    /**
     * 亮度值，为 0 到 100 的整数。
     */
    static final String PARAM_BRIGHTNESS_VALUE = "brightnessValue";

    public FunBrightnessSet() {
        super("setBrightness", R.string.fun_brightness_set);
    }

    /**
     * Declares brightnessValue as the only required parameter.
     */
    @Override
    protected String[] requiredKey() {
        return new String[]{
                PARAM_BRIGHTNESS_VALUE
        };
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        int brightnessValue = param.optInt(PARAM_BRIGHTNESS_VALUE);
        // Bounds are inclusive: 0 and 100 pass, while -1 or 101 fail with PARAM_ERROR and leave
        // the window unchanged.
        if (brightnessValue < 0 || brightnessValue > 100) {
            loadFail(SandboxConstants.PARAM_ERROR);
            return;
        }
        // Converts back to the window's 0-255 scale, rounding: 50 gives 128, and 100 gives 255.
        brightnessValue = (brightnessValue * 255 + 50) / 100;
        // The converted 0-255 value goes to the current activity's window, and success is reported
        // right after.
        BrightnessUtils.setWindowBrightness(getActivity().getWindow(), brightnessValue);
        loadSuccess();
    }
}
