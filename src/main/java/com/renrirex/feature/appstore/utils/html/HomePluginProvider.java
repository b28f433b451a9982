package com.renrirex.feature.appstore.utils.html;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.List;

/**
 * 首页沙盒插件提供者。
 *
 */
public interface HomePluginProvider {
    /**
     * 获取首页使用的沙盒插件。
     *
     * @return 插件列表。
     */
    List<BSMJSPlugin> getJSPlugins();
}
