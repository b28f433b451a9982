/*
 * Checked exception thrown by getActivity; run turns it into a failure reply.
 */
package com.renrirex.feature.sandbox.plugin;

/**
 * 插件所在的页面已不存在（或正在关闭）
 */
public class PluginActivityException extends Exception {

    public PluginActivityException(String message) {
        super(message);
    }
}
