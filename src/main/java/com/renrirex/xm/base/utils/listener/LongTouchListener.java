/*
 * Touch listener that records when a press goes down. When it is released, the listener fires a
 * callback if the press lasted longer than a threshold given in milliseconds.
 */
package com.renrirex.xm.base.utils.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class LongTouchListener implements View.OnTouchListener {
    private final long diffTime;

    private long downTime;

    private final OnLongTouchListener onLongTouchListener;

    public LongTouchListener(long diffTime, OnLongTouchListener onLongTouchListener) {
        this.diffTime = diffTime;
        this.onLongTouchListener = onLongTouchListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // The test is strictly greater than the threshold. With a diffTime of 500, a 500
                // ms press does not count but a 501 ms press does.
                if (System.currentTimeMillis() - downTime > diffTime) {
                    if (onLongTouchListener != null) {
                        onLongTouchListener.longTouch();
                        // Only a qualifying up event is consumed. Every other event returns false
                        // and goes on to the view's own handling.
                        return true;
                    }
                }
                break;
        }
        return false;
    }


    public interface OnLongTouchListener {
        void longTouch();
    }
}
