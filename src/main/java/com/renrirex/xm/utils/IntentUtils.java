package com.renrirex.xm.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * @description Intent工具类
 */
public class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 是否有Activity能处理该Intent，null返回false
     */
    public static boolean isIntentAvailable(Intent intent) {
        if (intent == null) {
            return false;
        }
        return !Utils.getApp().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .isEmpty();
    }
}
