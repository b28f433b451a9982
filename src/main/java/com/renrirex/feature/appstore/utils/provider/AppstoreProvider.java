/*
 * Contract for opening an access app from a context, returning a boolean.
 */
package com.renrirex.feature.appstore.utils.provider;

import android.content.Context;

import com.renrirex.xm.router.entity.AccessApp;

public interface AppstoreProvider {
    /**
     * 重定向打开应用
     */
    boolean openApp(Context context, AccessApp accessApp);
}
