/*
 * Contract for opening a module for an access app from a context, returning a boolean.
 */
package com.renrirex.feature.appstore.utils.provider;

import android.content.Context;

import com.renrirex.xm.router.entity.AccessApp;

public interface ModuleProvider {
    /**
     * 打开模块
     * @param context 上下文
     */
    boolean openModule(Context context, AccessApp accessApp);
}
