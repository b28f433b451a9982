/*
 * Looks up app resources by id through static helpers. Strings come from the top activity's
 * resources when one is known and from the application's otherwise, while colors, dimensions,
 * integers and booleans always use the application's resources.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * Resource utils
 */
public class ResUtils {

    /**
     * Hidden constructor.
     */
    private ResUtils() {
        throw new AssertionError("You can not instantiate this class. Use its static utility methods instead");
    }

    /**
     * Get color.
     */
    public static int getColor(@ColorRes int resId) {
        Context application = Utils.getApp();
        return ResourcesCompat.getColor(application.getResources(), resId, application.getTheme());
    }

    /**
     * Get string.
     *
     * @param resId    The value of string id.
     * @param formatArgs format arguments.
     * @return The string from resources.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        // Resources.getString with format args always runs String.format in the resources' locale,
        // so a literal percent sign needs %% even when no args are given.
        return getResource().getString(resId, formatArgs);
    }

    private static Resources getResource() {
        Activity activity = ActivityLifecycleImpl.getInstance().getTopActivity();
        if (activity == null) return Utils.getApp().getResources();
        return activity.getResources();
    }

    /**
     * Get dimension in pixels.
     */
    public static float getDimensionInPx(@DimenRes int resId) {
        // Returns the unrounded pixel value for the dimension's unit at the app's display metrics.
        return Utils.getApp().getResources().getDimension(resId);
    }

    /**
     * Get int
     */
    public static int getInteger(@IntegerRes int resId) {
        return Utils.getApp().getResources().getInteger(resId);
    }

    /**
     * Get boolean
     */
    public static boolean getBoolean(@BoolRes int resId) {
        return Utils.getApp().getResources().getBoolean(resId);
    }
}
