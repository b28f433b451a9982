/*
 * Contract that maps a URL string to a custom schema string.
 */
package com.renrirex.xm.router.provider.appstore;

public interface SchemaProvider {

    String getCustomSchema(String url);
}
