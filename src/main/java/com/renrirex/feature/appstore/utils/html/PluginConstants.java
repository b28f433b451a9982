/*
 * Shared string keys: JSON field names used in plugin requests and replies, and the preference key
 * under which the favorite app list is cached.
 */
package com.renrirex.feature.appstore.utils.html;

public class PluginConstants {

    public static final String CODE = "code";

    public static final String MESSAGE = "message";

    public  static final String APP_CACHE_KEY = "app_cache_key";

    public static final String TOKEN = "token";

    public static final String LIST = "list";

    public static final String APP_NAME = "appName";



}
