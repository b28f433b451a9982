// Stand-in for AgentWeb (com.just.agentweb, not served by any registry): the settings holder that
// gives callers the WebSettings of the WebView AgentWeb created.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {

    private WebSettings mWebSettings;

    /** Called by AgentWeb once its WebView exists. */
    final void bindWebView(WebView webView) {
        mWebSettings = webView.getSettings();
        settings(mWebSettings);
    }

    /** Applies the defaults of this settings type. */
    protected abstract void settings(WebSettings webSettings);

    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
