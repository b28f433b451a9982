package com.renrirex.feature.appstore.utils.provider;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.router.entity.AccessApp;

/**
 * 应用打开前的自定义处理
 */
public interface AppCustomProvider {
    /**
     * @return true 表示由此处理打开应用，false 走默认流程
     */
    boolean openApp(FragmentActivity activity, AccessApp app, Callback0 callback);
}
