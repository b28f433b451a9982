/*
 * Static helpers that apply common WebView settings, write cookies for a URL and wipe WebView
 * data. clearCache deletes the WebView database files, all web storage and the app's cache
 * directory, but leaves cookies untouched.
 */
package com.renrirex.feature.appstore.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;

/**
 * The type Web view utils.
 */
public class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    /**
     * Set web view.
     *
     * @param settings the settings
     */
    public static void setWebView(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Appends a marker to the default user agent so that loaded pages can tell they run inside
        // this app.
        settings.setUserAgentString(settings.getUserAgentString() + " bsm mobilebaosteel");
        // Remote debugging of web content is on only when the app is a debug build.
        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
    }

    /**
     * Set cookie.
     *
     * @param url    the url
     * @param cookie the cookie
     */
    public static void setCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        // Writes the cookie to persistent storage at once instead of waiting for the next
        // automatic sync.
        cookieManager.flush();
    }


    /**
     * Clear cache.
     *
     * @param context the context
     */
    public static void clearCache(Context context) {
        // Deletes WebView database files by name. If a file is absent, the call simply has nothing
        // to delete.
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        WebStorage.getInstance().deleteAllData();
        // Deletes the whole cache directory. A failure is only logged, and the web storage is
        // still cleared.
        boolean isOk = FileUtils.deleteFile(context.getCacheDir());
        if (!isOk) {
            XLog.i(TAG, "delete cache dir fail");
        }
    }
}
