/*
 * Tracks open activities and whether the app is in the foreground, through one instance that init
 * registers once for the Application's activity callbacks. Create and resume move an activity to
 * the end of a lock-guarded list, destroy removes it, and getTopActivity scans from the end. Start
 * and stop adjust a started count, with config-change stops balanced by a separate counter.
 * Listeners hear about the step to one started activity and the drop to zero.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.xm.log.XLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description Activity生命周期管理：记录Activity栈、判断应用前后台
 */
public class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycleImpl";

    public static final ActivityLifecycleImpl INSTANCE = new ActivityLifecycleImpl();

    /**
     * 栈顶在最后
     */
    private final LinkedList<Activity> mActivityList = new LinkedList<>();
    /**
     * Copy-on-write lets a listener add or remove itself inside onForeground or onBackground
     * without breaking the loop in postStatus.
     */
    private final List<OnAppStatusChangedListener> mStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * 处于started状态的Activity数量，0表示应用在后台
     */
    private int mForegroundCount = 0;
    /**
     * 旋转屏幕等配置变化导致的stop/start不算前后台切换
     */
    private int mConfigCount = 0;
    private boolean mInitialized = false;

    private ActivityLifecycleImpl() {
    }

    public static ActivityLifecycleImpl getInstance() {
        return INSTANCE;
    }

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public synchronized void init(Application app) {
        // Registering twice would deliver every callback twice and double the counts, so repeated
        // calls return early.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 栈顶的未结束Activity，没有返回null
     */
    public Activity getTopActivity() {
        // Walks from the end so the most recently created or resumed live activity wins. Finishing
        // or destroyed activities still in the list are skipped.
        synchronized (mActivityList) {
            for (int i = mActivityList.size() - 1; i >= 0; i--) {
                Activity activity = mActivityList.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void addOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified at most
        // once per transition.
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void removeOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        mStatusListeners.remove(listener);
    }

    private void setTopActivity(Activity activity) {
        synchronized (mActivityList) {
            // Removing first keeps each activity in the list only once while moving it to the end.
            mActivityList.remove(activity);
            mActivityList.addLast(activity);
        }
    }

    private void postStatus(Activity activity, boolean isForeground) {
        XLog.i(TAG, isForeground ? "onForeground" : "onBackground");
        for (OnAppStatusChangedListener listener : mStatusListeners) {
            if (isForeground) {
                listener.onForeground(activity);
            } else {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // A stop during a config change left mConfigCount at -1. The recreated activity's start
        // pays that back instead of counting, so when a single activity rotates the started count
        // stays at 1 and no foreground event fires.
        if (mConfigCount < 0) {
            mConfigCount++;
        } else {
            mForegroundCount++;
            // Only the step from zero to one started activity counts as coming to the foreground.
            if (mForegroundCount == 1) {
                postStatus(activity, true);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // An activity stopped for recreation is counted in mConfigCount instead, so the matching
        // start does not look like a new foreground.
        if (activity.isChangingConfigurations()) {
            mConfigCount--;
        } else {
            mForegroundCount--;
            // Clamping keeps the count from going below zero when a stop arrives without a counted
            // start. Background is still reported each time the count reaches zero this way.
            if (mForegroundCount <= 0) {
                mForegroundCount = 0;
                postStatus(activity, false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }
}
