package com.renrirex.xm.router.lifecycle;

import android.app.Application;

/**
 * 模块初始化注入
 */
public interface ModuleInitInject {
    /**
     * 模块初始化
     * @param application 应用上下文
     */
    void init(Application application);
}
