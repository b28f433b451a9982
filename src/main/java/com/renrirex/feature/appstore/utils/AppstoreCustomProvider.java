/*
 * Returns a UserChangeProvider whose callback clears QuickAuthHelper's cache and all WebView data
 * for the whole application.
 */
package com.renrirex.feature.appstore.utils;

import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.utils.Utils;
import com.renrirex.xm.user.provider.UserChangeProvider;

public class AppstoreCustomProvider {
    public static UserChangeProvider getUserChangeProvider() {
        // Each call returns a new lambda with no captured state.
        return () -> {
            QuickAuthHelper.clearCache();
            WebViewUtils.clearCache(Utils.getApp());
        };
    }
}
