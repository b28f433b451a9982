/*
 * Converts dp to pixels with the system display metrics and reports whether a context is in
 * portrait orientation.
 */
package com.renrirex.xm.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {

    /**
     * Convert DP to PX
     */
    public static int dp2px(int dip) {
        return dp2px((float) dip);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float toPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Is a vertical screen
     */
    public static boolean isPortraitMode(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Landscape and undefined orientations both give false.
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
