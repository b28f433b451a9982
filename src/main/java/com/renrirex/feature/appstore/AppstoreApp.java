/*
 * Application subclass that runs the app store startup once per process: it resolves the server,
 * starts the user service with the context path, sets the language and initializes MMKV, then
 * registers a process lifecycle observer.
 */
package com.renrirex.feature.appstore;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.utils.ProcessObserver;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppstoreApp extends BaseApplication {
    protected final String TAG = getClass().getSimpleName();
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        // getAndSet returns the previous value, so only the first call sees false and continues;
        // the flag is static, so a second instance also skips init.
        if (initialized.getAndSet(true)) {
            return;
        }
        XLog.i(TAG, "onCreate");
        init(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(ProcessObserver.getInstance());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * AppstoreENV.init must come first so HttpManager has its server before UserENV.initService
     * receives the mode-dependent context path.
     */
    public void init(AppstoreApp app) {
        AppstoreENV.init();
        UserENV.initService(AppstoreENV.getAppstoreContext());

        if (AppstoreAPI.enableLanguageChange()) {
            LocaleUtils.initLocale();
        } else {
            LocaleUtils.setLanguage(LanguageDefine.LANG_ZH.getLang());
        }

        // MMKV is initialized last, after the services and the locale.
        MMKV.initialize(app);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
