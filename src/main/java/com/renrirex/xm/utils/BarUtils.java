/*
 * Adjusts the status and navigation bars of an activity window. setStatusBarColor first makes the
 * status bar transparent so content draws underneath it. It then paints a placeholder view sized
 * to getStatusBarHeight, finding the activity by unwrapping the view's context. The light-mode and
 * navigation methods go through the window's insets controller.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * @description 状态栏、导航栏工具类
 */
public class BarUtils {

    private BarUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // The height comes from the system's own dimension resource. When that resource is not
        // found the method returns 0, so the placeholder collapses.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 用占位View实现状态栏颜色：状态栏设为透明，内容延伸到状态栏下，
     * 占位View高度设为状态栏高度并填充颜色
     *
     * @param fakeStatusBar 布局顶部的占位View
     * @param color         颜色
     */
    public static void setStatusBarColor(View fakeStatusBar, int color) {
        // A view's context may be a wrapper around the activity, so getActivity unwraps it. If no
        // activity is found, the bar itself is left alone and only the view is painted.
        Activity activity = getActivity(fakeStatusBar.getContext());
        if (activity != null) {
            transparentStatusBar(activity);
        }
        fakeStatusBar.setVisibility(View.VISIBLE);
        fakeStatusBar.setBackgroundColor(color);
        ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
        // Layout params are null before the view is attached to a parent, and in that case the
        // height is left unchanged.
        if (layoutParams != null) {
            layoutParams.height = getStatusBarHeight();
            fakeStatusBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 状态栏亮色模式（深色图标）
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(isLightMode);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would draw a system scrim over the color, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With decor fitting turned off, content lays out under the status bar, which leaves room
        // for the placeholder view.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 显示/隐藏导航栏，隐藏后可从边缘滑动临时呼出
     */
    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (isVisible) {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        } else {
            // The behavior is set before hiding so that a swipe from the edge brings the bar back
            // only temporarily.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        }
    }

    private static Activity getActivity(Context context) {
        // Each wrapper's base context is checked in turn. A context that is not a ContextWrapper
        // ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
