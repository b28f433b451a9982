/*
 * Configures sandbox WebViews and manages their shared browser state. setWebView applies fixed
 * settings to one WebView's WebSettings. setCookie and clearCache act on the process-wide cookie
 * store, web storage and the app's cache files.
 */
package com.renrirex.feature.sandbox;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;

public class WebViewUtils {

    private static final String TAG = "WebViewUtils";

    /**
     * 设置WebView
     */
    public static void setWebView(WebSettings settings) {
        // Applied to every sandbox WebView: no file access, page scaled to the viewport width,
        // pinch zoom without on-screen buttons, media may play without a tap, and a secure page
        // loads no plain-HTTP content.
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Appends a fixed suffix to the default user agent rather than replacing it, so the
        // standard browser tokens stay in the string.
        settings.setUserAgentString(settings.getUserAgentString() + " bsm mobilebaosteel");
        // Remote debugging of page contents is on only in debug builds; the switch is static and
        // affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
    }

    /**
     * 设置Cookie
     */
    public static void setCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        // flush writes the cookie to persistent storage now instead of waiting for a later sync.
        cookieManager.flush();
    }

    /**
     * 清除js存储、localStorage存储、缓存数据、web.db.cache数据以及本地资源
     */
    public static void clearCache(Context context) {
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        WebStorage.getInstance().deleteAllData();
        // A cache directory that cannot be deleted is only logged; by then the databases and web
        // storage have already been cleared.
        if (!FileUtils.deleteFile(context.getCacheDir())) {
            XLog.i(TAG, "delete cache dir fail");
        }
    }

    public static void initScript(WebView webView) {
        webView.evaluateJavascript("", it -> {
        });
    }
}
