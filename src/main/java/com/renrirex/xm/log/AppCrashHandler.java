/*
 * Catches exceptions that no thread handles, once register installs the singleton as the default
 * handler. It logs the error through XLog, starts a thread with its own looper to show a short
 * toast, then kills the process.
 */
package com.renrirex.xm.log;

import android.os.Looper;

import com.renrirex.xm.utils.ToastUtils;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppCrashHandler";

    public static AppCrashHandler getInstance() {
        // HOLDER is only loaded on the first call, so the single instance is created lazily, and
        // class loading makes that creation thread-safe.
        return HOLDER.INSTANCE;
    }

    static class HOLDER {
        static AppCrashHandler INSTANCE = new AppCrashHandler();
    }

    public void register(){
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        XLog.e(TAG,"uncaught", e);
        // A toast needs a prepared Looper on the thread that shows it, so this thread sets one up
        // before calling showShort.
        new Thread(()->{
            //当前线程调用异步代码，进行UI提示。
            Looper.prepare();
            ToastUtils.showShort("内部异常，即将退出");
            Looper.loop();
        }).start();
        //杀死当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
