/*
 * Exposes an IAccessAppAIDL binder whose openApp call forwards the app code and path straight to
 * AccessAppHelper.openAppActivity.
 */
package com.renrirex.feature.appstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.router.IAccessAppAIDL;

/**
 * Binder service that lets bound clients open an app by its code and path.
 */
public class AccessAppService extends Service {

    /**
     * Created once per service instance.
     */
    private final IAccessAppAIDL.Stub mBinder = new IAccessAppAIDL.Stub() {
        @Override
        public void openApp(String appCode, String path) {
            AccessAppHelper.openAppActivity(appCode, path);
        }
    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets this same binder instance, whatever the intent.
        return mBinder;
    }
}
