/*
 * Decides, for each navigation in the sandbox WebView, who handles the URL. The BSMJSPluginManager
 * gets it first, then app schemes go to an outside activity, intent URLs launch only when an
 * activity resolves, and the rest fall back to the default client. setJsManager must be called
 * before the first navigation, because jsManager is used without a null check.
 */
package com.renrirex.feature.sandbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.Utils;

import java.net.URISyntaxException;

public class BSMWebViewClient extends WebViewClient {
    private BSMJSPluginManager jsManager;

    public void setJsManager(BSMJSPluginManager jsManager) {
        this.jsManager = jsManager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning true cancels the load, so an empty URL is dropped rather than loaded.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // conversionLink returning true means the manager has taken the URL, so it is neither
        // launched nor loaded.
        if (jsManager.conversionLink(url)){
            return true;
        }
        Context context = Utils.getApp().getApplicationContext();
        if (url.startsWith("tel:")
                || url.startsWith(BSConstants.SCHEME_SMS)
                || url.startsWith("mailto:")
                || url.startsWith("geo:0,0?q=")
                || url.startsWith(BSConstants.SCHEME_WEIXIN)
                || url.startsWith(BSConstants.ALIPAYS_SCHEME)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLog.e("BSMWebViewClient", "schema error", e);
            }
            // True is returned even when no activity was found, so the WebView never tries to load
            // these schemes as pages.
            return true;
        }
        if (url.startsWith(BSConstants.INTENT_SCHEME)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // With the component and selector cleared and the browsable category added, the
                // target is chosen only by the intent's action, data and categories, never by a
                // class named inside the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Reached for ordinary links, for intent URLs that fail to parse and for intent URLs that
        // no activity resolves.
        return super.shouldOverrideUrlLoading(view, request);
    }

}
