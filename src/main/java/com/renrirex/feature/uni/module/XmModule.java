/*
 * Exposes an openApp method to uni-app JavaScript. The method asks the host app, through a bound
 * AIDL service in the same package, to open another app by its code and optional path. The result
 * map starts with code 0 and switches to 1 on success, with a message added on failure. When a
 * context exists the method returns early and the map is sent from the service callback; every
 * other outcome reaches the single invoke at the end.
 */
package com.renrirex.feature.uni.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.IAccessAppAIDL;
import com.renrirex.xm.utils.AppUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;

/**
 * Uni-App 与 XM_Android 交互的扩展模块
 */
public class XmModule extends UniModule {
    private static final String TAG = "XmModule";

    private static final String KEY_CODE = "code";
    private static final String KEY_APP_CODE = "appCode";
    private static final String KEY_PATH = "path";
    private static final String KEY_MESSAGE = "message";
    private static final String ERROR_MESSAGE = "内部异常，请联系客服";

    /**
     * For example, {appCode:"x"} with a context yields {code:1} once the remote call succeeds. A
     * missing appCode or a missing context yields code 0 with a message.
     */
    @UniJSMethod
    public void openApp(JSONObject options, UniJSCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            map.put(KEY_CODE, 0);
            if (options.containsKey(KEY_APP_CODE)) {
                String appCode = options.getString(KEY_APP_CODE);
                // Path defaults to an empty string, not null, when the options do not supply one.
                String path = "";
                if (options.containsKey(KEY_PATH)) {
                    path = options.getString(KEY_PATH);
                }
                if (mUniSDKInstance.getContext() != null) {
                    openApp(appCode, path,
                            b -> {
                                if (b) {
                                    map.put(KEY_CODE, 1);
                                } else {
                                    map.put(KEY_MESSAGE, ERROR_MESSAGE);
                                }
                                callback.invoke(map);
                            });
                    // Returning here stops the final invoke from sending a premature code-0 result
                    // before the service answers.
                    return;
                } else {
                    map.put(KEY_MESSAGE, ERROR_MESSAGE);
                }
            } else {
                map.put(KEY_MESSAGE, "请传入appCode");
            }
        } catch (Exception e) {
            map.put(KEY_MESSAGE, ERROR_MESSAGE);
            XLog.e(TAG, "XmModule openApp exception", e);
        }
        callback.invoke(map);
    }

    /**
     * Binds by action to the service in this app's own package. The outcome is reported only from
     * onServiceConnected, after the remote openApp call.
     */
    private void openApp(String appCode, String path, Callback1<Boolean> callback) {

        Context context = mUniSDKInstance.getContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IAccessAppAIDL aidl = IAccessAppAIDL.Stub.asInterface(service);
                try {
                    aidl.openApp(appCode, path);
                    // The connection is released once the remote call returns, and only then is
                    // success reported.
                    context.unbindService(this);
                    callback.invoke(true);
                } catch (RemoteException e) {
                    XLog.e(TAG, "aidl error", e);
                    callback.invoke(false);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent();
        intent.setAction("com.renrirex.feature.app.aidl");
        intent.setPackage(AppUtils.getAppPackageName());
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
