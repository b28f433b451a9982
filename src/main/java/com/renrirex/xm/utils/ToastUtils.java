/*
 * Shows messages over the top activity's content view as white-on-black Snackbars, inset from the
 * screen edges, and falls back to a system Toast when no activity or content view is found.
 * Snackbars pass through a shared queue so they appear one after another. Each show call enqueues
 * one, an AtomicBoolean records whether one is on screen, and each dismiss callback clears it and
 * shows the next. The resource-id overloads resolve their text through ResUtils first.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description Toast工具类
 */
public class ToastUtils {
    private static final DisplayMetrics DISPLAY_METRICS;
    /**
     * Holds Snackbars that are built but not yet shown, in call order.
     */
    private static final Queue<Snackbar> snackbarQueue;
    /**
     * True from when a Snackbar is handed to show until its dismiss callback runs.
     */
    private static final AtomicBoolean isShowing;

    static {
        // System resources give whole-screen metrics rather than the activity window's, and their
        // width drives the side margins.
        DISPLAY_METRICS = Resources.getSystem().getDisplayMetrics();
        snackbarQueue = new LinkedList<>();
        isShowing = new AtomicBoolean(false);
    }

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(int resId, Object... args) {
        showShort(ResUtils.getString(resId, args));
    }

    public static void showShort(String message, Object... args) {
        if (message != null && !TextUtils.isEmpty(message)) {
            show(format(message, args), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(int resId, Object... args) {
        showLong(ResUtils.getString(resId, args));
    }

    public static void showLong(String message, Object... args) {
        if (message != null && !TextUtils.isEmpty(message)) {
            show(format(message, args), Toast.LENGTH_LONG);
        }
    }

    public static void showShortCenter(String message, Object... args) {
        if (message != null && !TextUtils.isEmpty(message)) {
            show(format(message, args), Toast.LENGTH_SHORT, true);
        }
    }

    private static String format(String message, Object... args) {
        // Without args the message is returned as is, so a stray % in it is never parsed; with
        // args, String.format applies and a bad pattern throws IllegalFormatException.
        return args != null && args.length > 0 ? String.format(message, args) : message;
    }

    private static void show(String message, int mode) {
        show(message, mode, false);
    }

    private static void show(String message, int mode, boolean isCenter) {
        // A Snackbar needs a host view, so the top activity's content frame is looked up; if
        // either the activity or the view is missing, the message goes to a Toast instead.
        Activity topActivity = ActivityLifecycleImpl.getInstance().getTopActivity();
        if (topActivity != null) {
            View view = topActivity.findViewById(android.R.id.content);
            if (view != null) {
                // Any mode other than Toast.LENGTH_LONG falls back to the short duration.
                Snackbar snackBar = Snackbar.make(view, message, mode == Toast.LENGTH_LONG ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);

                View snackBarView = snackBar.getView();
                ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
                // Keeps the Snackbar's own height but makes its width wrap the text, so the
                // margins below place it as a narrow box rather than a full-width bar.
                FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutParams.height);
                // One eighth of the screen width on each side. For example, 1080 px wide gives 135
                // px margins, leaving at most 810 px for the Snackbar.
                int margin = (int) (DISPLAY_METRICS.widthPixels * 0.125);
                flayoutParams.leftMargin = margin;
                flayoutParams.rightMargin = margin;

                if (!isCenter) {
                    flayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // Bottom placement is lifted by the same margin, 135 px in that example;
                    // centered Snackbars get no bottom margin.
                    flayoutParams.bottomMargin = margin;
                } else {
                    flayoutParams.gravity = Gravity.CENTER;
                }

                snackBarView.setLayoutParams(flayoutParams);
                snackBar.setTextColor(Color.WHITE);
                snackBar.setBackgroundTint(Color.BLACK);
                // Text beyond four lines is cut off.
                snackBar.setTextMaxLines(4);

                snackBar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Clearing the flag before showNextSnack lets the next queued Snackbar
                        // start. If the queue is empty, the flag stays false, so the next show
                        // call starts the display itself.
                        isShowing.set(false);
                        showNextSnack();
                    }
                });

                // Enqueue first, then getAndSet lets only the caller that flips the flag from
                // false start the chain; later callers leave their Snackbar for the dismiss
                // callback.
                snackbarQueue.add(snackBar);
                if (!isShowing.getAndSet(true)) {
                    showNextSnack();
                }
            } else {
                showToast(message, mode);
            }
        } else {
            showToast(message, mode);
        }
    }

    private static void showNextSnack() {
        if (!snackbarQueue.isEmpty()) {
            Snackbar snackBar = snackbarQueue.poll();
            if (snackBar != null) {
                isShowing.set(true);
                // Posting keeps Snackbar.show on the UI thread no matter which thread enqueued it.
                ThreadUtils.runOnUiThread(snackBar::show);
            }
        }
    }

    public static void showShortToast(int resId, Object... args) {
        showToast(ResUtils.getString(resId, args), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    private static void showToast(String message, int mode) {
        // Uses the application context so the Toast does not depend on any activity, and posts to
        // the main thread like the Snackbar path.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), message, mode).show());
    }
}
