/*
 * Holds the process-wide Application in a static field for other utilities, such as the Toast
 * fallback. init stores it once and registers ActivityLifecycleImpl with it, then initialises XLog
 * and DebugUtils on every call. When no Application is available, it is read through reflection on
 * android.app.ActivityThread, and that lookup runs init itself as a side effect.
 */
package com.renrirex.xm.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.log.XLog;

import java.lang.reflect.InvocationTargetException;

/**
 * @description 全局Application持有工具类
 */
public class Utils {
    private static Application sApp;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        if (context == null) {
            init(getApplicationByReflect());
        } else {
            // Any Context is reduced to its application context, and the cast requires that to be
            // an Application.
            init((Application) context.getApplicationContext());
        }
    }

    public static void init(Application app) {
        // Only the first init with an Application stores it; later calls keep the stored one but
        // still rerun the two init calls below.
        if (sApp == null) {
            if (app == null) {
                // A null app falls back to reflection. That call recurses into init with the found
                // Application, which stores it and registers lifecycle callbacks, so XLog and
                // DebugUtils init run twice on this path.
                sApp = getApplicationByReflect();
            } else {
                ActivityLifecycleImpl.INSTANCE.init(app);
                sApp = app;
            }
        }

        XLog.init();
        DebugUtils.init();
    }

    public static Application getApp() {
        if (sApp != null) {
            return sApp;
        }
        return getApplicationByReflect();
    }

    private static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so invoke gets a null receiver.
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            init((Application) app);
            return sApp;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            XLog.printStackTrace(e);
        }
        // Reached only when reflection failed, so callers get a NullPointerException and never a
        // null Application.
        throw new NullPointerException("u should init first");
    }

    /**
     * @description 消费者接口
     */
    public interface Consumer<T> {
        void accept(T t);
    }
}
