package com.renrirex.feature.appstore.utils.provider;

/**
 * Builds a custom schema string from the given success URL.
 */
public interface SchemaProvider {

    /**
     * 获取自定义Schema
     * @param successUrl 成功url
     */
    String getCustomSchema(String successUrl);
}
