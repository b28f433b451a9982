/*
 * Turns an app-store entry into a UniAppInfo and passes it to UniAPI.openUniApp. The app URL
 * becomes the package download URL, the version name the compared version, and the path the start
 * page.
 */
package com.renrirex.feature.uni;

import android.text.TextUtils;

import com.renrirex.feature.uni.entity.UniAppInfo;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.uni.UniAppProvider;
import com.renrirex.xm.thrid.GsonUtils;

/**
 * UniApp服务注册
 */
public class UniProviderRegister {
    private static final String TAG = "UniProviderRegister";

    public static UniAppProvider getAppstoreProvider() {
        return (activity, app, callback) -> {
            UniAppInfo info = new UniAppInfo();
            String appCode = app.getAppCode();
            // The package name serves as the uni app id when present; otherwise the app code is
            // used.
            info.setAppId(!TextUtils.isEmpty(app.getPackageName())?app.getPackageName():appCode);
            info.setWgtUrl(app.getAppUrl());
            info.setVersionNo(app.getVersionName());
            info.setPath(app.getPath());
            UniAPI.openUniApp(activity, info, callback);
            // This log runs as soon as openUniApp returns, which can be before a download
            // finishes.
            XLog.i(TAG,"AppstoreProvider:openApp:"+ GsonUtils.toJson(app));
        };
    }
}
