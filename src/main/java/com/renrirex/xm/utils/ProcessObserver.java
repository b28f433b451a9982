/*
 * Relays lifecycle resume and pause events to registered listeners as foreground and background
 * notifications. One shared instance is created lazily by the holder class on the first
 * getInstance call, and it reports events only from whatever lifecycle it is added to as an
 * observer.
 */
package com.renrirex.xm.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renrirex.xm.log.XLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程可视状态观察者
 */
public class ProcessObserver implements DefaultLifecycleObserver {

    private static final String TAG = "ProcessObserver";

    private ProcessObserver() {
        // empty
    }

    public static ProcessObserver getInstance() {
        return ProcessObserverHolder.INSTANCE;
    }

    public static class ProcessObserverHolder {
        static ProcessObserver INSTANCE = new ProcessObserver();
    }

    /**
     * Copy-on-write list: adding or removing during a dispatch does not disturb the loop, which
     * walks a snapshot; duplicates are kept, so a listener added twice is called twice and one
     * remove drops one copy.
     */
    private final List<OnAppStatusChangedListener> mStatusListeners = new CopyOnWriteArrayList<>();

    public interface OnAppStatusChangedListener {
        /**
         * Call when application change to front.
         */
        void onForeground(LifecycleOwner owner);

        /**
         * Call when application change to background.
         */
        void onBackground(LifecycleOwner owner);
    }

    public void addOnAppStatusChangedListener(final OnAppStatusChangedListener listener) {
        mStatusListeners.add(listener);
    }

    public void removeOnAppStatusChangedListener(final OnAppStatusChangedListener listener) {
        mStatusListeners.remove(listener);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        XLog.i(TAG, "onResume");
        postStatus(owner, true);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        XLog.i(TAG, "onPause");
        postStatus(owner, false);
    }

    /**
     * The same owner goes to every listener, in the order they were added.
     */
    private void postStatus(LifecycleOwner owner, boolean isForeground) {
        if (mStatusListeners.isEmpty()) return;
        for (OnAppStatusChangedListener statusListener : mStatusListeners) {
            if (isForeground) {
                statusListener.onForeground(owner);
            } else {
                statusListener.onBackground(owner);
            }
        }
    }

}
