/*
 * Process-wide registry of module-init, login, no-login, user-ready and logout callbacks, each
 * keyed by a class name. The static add methods fill the maps of the single holder instance, and
 * the getInstance() caller then fires events. Each event method runs all listeners of its kind
 * inside a ThreadUtils.runOnUiThread block. login and noLogin each also call userReady, so
 * user-ready listeners fire on both paths.
 */
package com.renrirex.xm.router.lifecycle;

import android.app.Application;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用生命周期
 */
public class AppLifecycle {

    private static final String TAG = "AppLifecycle";

    /**
     * Keyed by class name, so adding under a name that already exists replaces the earlier
     * listener. Because these are HashMaps, listeners fire in no fixed order.
     */
    private final Map<String, LoginListener> loginListeners;
    private final Map<String, NoLoginListener> noLoginListeners;

    private final Map<String, UserReadyListener> userReadyListeners;

    private final Map<String, LogoutListener> logoutListeners;

    private final Map<String, ModuleInitInject> moduleInitInjects;


    private AppLifecycle() {
        loginListeners = new HashMap<>();
        noLoginListeners = new HashMap<>();
        userReadyListeners = new HashMap<>();
        logoutListeners = new HashMap<>();
        moduleInitInjects = new HashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is created the first time the holder class is used, by either
     * getInstance or any static add method.
     */
    private static class AppLifecycleHolder {
        public static AppLifecycle INSTANCE = new AppLifecycle();
    }

    /**
     * Returns the same instance that the static add methods write into.
     */
    public synchronized static AppLifecycle getInstance() {
        return AppLifecycleHolder.INSTANCE;
    }

    public static void addLoginListener(String className, LoginListener listener) {
        AppLifecycleHolder.INSTANCE.loginListeners.put(className, listener);
    }

    public static void addNoLoginListener(String className, NoLoginListener listener) {
        AppLifecycleHolder.INSTANCE.noLoginListeners.put(className, listener);
    }

    public static void addUserReadyListeners(String className, UserReadyListener listener) {
        AppLifecycleHolder.INSTANCE.userReadyListeners.put(className, listener);
    }

    public static void addLogoutListener(String className, LogoutListener listener) {
        AppLifecycleHolder.INSTANCE.logoutListeners.put(className, listener);
    }

    public static void addModuleInitInject(String className, ModuleInitInject moduleInit) {
        AppLifecycleHolder.INSTANCE.moduleInitInjects.put(className, moduleInit);
    }

    /**
     * Runs each module init directly on the calling thread, not through runOnUiThread. A module is
     * only initialised if it was added before this call.
     */
    public void initModule(Application application) {
        for (ModuleInitInject moduleInit : moduleInitInjects.values()) {
            moduleInit.init(application);
        }
    }

    //登陆
    public void login() {
        // The login listeners run inside the UI-thread block, while userReady is called straight
        // after the block is handed to ThreadUtils.
        ThreadUtils.runOnUiThread(() -> {
            XLog.i(TAG, "lifecycle login");
            for (LoginListener listener : loginListeners.values()) {
                listener.login();
            }
        });
        // 登录成功说明用户信息准备完毕
        userReady();
    }

    //无需登陆
    public void noLogin() {
        ThreadUtils.runOnUiThread(() -> {
            XLog.i(TAG, "lifecycle refresh");
            for (NoLoginListener listener : noLoginListeners.values()) {
                listener.noLogin();
            }
        });
        // 无需登录时同样通知用户信息准备完毕
        userReady();
    }

    // 准备好用户信息
    public void userReady() {
        // The map is read when the block runs, so a listener added before then is included.
        ThreadUtils.runOnUiThread(() -> {
            XLog.i(TAG, "lifecycle user ready");
            for (UserReadyListener listener : userReadyListeners.values()) {
                listener.userReady();
            }
        });
    }

    //退出登录
    public void logout() {
        ThreadUtils.runOnUiThread(() -> {
            XLog.i(TAG, "lifecycle logout");
            for (LogoutListener listener : logoutListeners.values()) {
                listener.logout();
            }
        });
    }

}
