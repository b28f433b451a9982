/*
 * Sets up the application: it owns one app-wide ViewModelStore, initialises the utilities, the
 * environment mode and the module lifecycle when created, and gives each secondary process its own
 * WebView data directory on Android 9 and later. The store is created at the start of onCreate, so
 * getViewModelStore returns null if it is called earlier.
 */
package com.renrirex.xm.base;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.utils.ProcessUtils;
import com.renrirex.xm.utils.Utils;

public class BaseApplication extends MultiDexApplication implements ViewModelStoreOwner {
    private static final String TAG = "BaseApplication";

    private ViewModelStore mAppViewModelStore;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppViewModelStore = new ViewModelStore();
        Utils.init(this);
        XLog.i(TAG, "onCreate");
        ENV.init();
        AppLifecycle.getInstance().initModule(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT >= 28) {
            //处理android 9.0 App使用多进程webview导致的问题
            String processName = ProcessUtils.getCurrentProcessName();
            // The main process keeps the default WebView directory. Every other process gets its
            // process name as a suffix, because from API 28 on processes cannot share one WebView
            // data directory.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


}
