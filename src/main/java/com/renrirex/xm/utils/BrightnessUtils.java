/*
 * Converts between window brightness and the system setting. Window brightness is a float from 0
 * to 1, where a negative value means follow the system; the system setting is an integer from 0 to
 * 255.
 */
package com.renrirex.xm.utils;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * @description 亮度工具类，亮度范围 0~255
 */
public class BrightnessUtils {

    private BrightnessUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取窗口亮度；窗口未单独设置时返回系统亮度
     */
    public static int getWindowBrightness(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        float brightness = lp.screenBrightness;
        // A negative value, which is the default, means the window follows the system, so the
        // system setting is read instead.
        if (brightness < 0) {
            return getBrightness();
        }
        // The cast truncates, so 0.5 gives 127.
        return (int) (brightness * 255);
    }

    /**
     * 设置窗口亮度（只影响当前窗口，不修改系统设置）
     *
     * @param brightness 0~255
     */
    public static void setWindowBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The value is clamped first, so 300 becomes 1.0, -5 becomes 0.0 and 128 becomes about
        // 0.502.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        window.setAttributes(lp);
    }

    /**
     * 系统屏幕亮度
     */
    private static int getBrightness() {
        try {
            return Settings.System.getInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting reads as 0.
            return 0;
        }
    }
}
