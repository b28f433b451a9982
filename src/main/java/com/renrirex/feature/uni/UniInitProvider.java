/*
 * Registers UniAPI.init as a module initializer under this class's tag, so the uni SDK starts with
 * the app.
 */
package com.renrirex.feature.uni;

import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.lifecycle.InitContentProvider;

/**
 * Uni 模块初始化
 */
public class UniInitProvider extends InitContentProvider {
    private static final String TAG = "UniInitProvider";

    public UniInitProvider() {
    }

    @Override
    public void registerLifecycle() {
        AppLifecycle.addModuleInitInject(TAG, UniAPI::init);
    }
}
