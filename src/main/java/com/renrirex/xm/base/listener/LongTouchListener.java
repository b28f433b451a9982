/*
 * Fires a callback when a touch is held longer than diffTime milliseconds. The press start is
 * recorded on ACTION_DOWN, and the duration is checked on ACTION_UP.
 */
package com.renrirex.xm.base.listener;

import android.view.MotionEvent;
import android.view.View;

public class LongTouchListener implements View.OnTouchListener {
    private long downTime;
    private final long diffTime;
    private final OnLongTouchListener onLongTouchListener;

    public interface OnLongTouchListener {
        void longTouch();
    }

    public LongTouchListener(long diffTime, OnLongTouchListener onLongTouchListener) {
        this.diffTime = diffTime;
        this.onLongTouchListener = onLongTouchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long touchTime = System.currentTimeMillis() - downTime;
                // Strictly greater: with diffTime 500, a 500 ms press does not count but a 501 ms
                // press does.
                if (touchTime > diffTime) {
                    if (onLongTouchListener != null) {
                        onLongTouchListener.longTouch();
                        // Consuming only this UP keeps the view's own onTouchEvent from seeing it,
                        // so a long press does not also end as a click.
                        return true;
                    }
                }
                break;
            default:
        }

        // Returning false on DOWN lets the view's normal touch handling keep running.
        return false;
    }
}
