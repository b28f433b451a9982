/*
 * Static helpers that read colors, strings, dimensions and integers through the application
 * context from Utils.getApp, so callers need no Context of their own.
 */
package com.renrirex.xm.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * 资源类（String、Color、Dimension、Integer）
 */
public class ResourceUtils {

    private ResourceUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError("You can not instantiate this class. Use its static utility methods instead");
    }

    public static int getColor(@ColorRes int colorRes) {
        Context context = Utils.getApp();
        // Passing the app theme lets theme-dependent color resources resolve.
        return ResourcesCompat.getColor(context.getResources(), colorRes, context.getTheme());
    }

    public static String getString(@StringRes int stringRes, Object... formatArgs) {
        return Utils.getApp().getString(stringRes, formatArgs);
    }

    /**
     * 获取dimens里面的值，单位是px
     */
    public static float getDimensionInPx(@DimenRes int dimenRes) {
        // getDimension converts dp or sp to pixels and keeps the fraction, so 10dp at density 2
        // gives 20.0.
        return Utils.getApp().getResources().getDimension(dimenRes);
    }

    public static int getInteger(@IntegerRes int integerRes) {
        return Utils.getApp().getResources().getInteger(integerRes);
    }
}
