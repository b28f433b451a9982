/*
 * Supplies router provider implementations as lambdas: one clears cached auth and WebView data on
 * user change, one sends an inconsistent login back to the launch screen, and one delegates app
 * opening to AccessAppHelper.openApp.
 */
package com.renrirex.feature.appstore;

import android.text.TextUtils;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.xm.router.RouterIndex;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.provider.appstore.AccessAppProvider;
import com.renrirex.xm.router.provider.base.BaseCheckProvider;
import com.renrirex.xm.router.provider.user.UserChangeProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.Utils;

public class AppstoreProviderRegister {
    public static UserChangeProvider getUserChangeProvider() {
        return () -> {
            // The QuickAuth cache is cleared first, then the WebView cache of the application
            // context.
            QuickAuthHelper.clearCache();
            WebViewUtils.clearCache(Utils.getApp());
        };
    }

    public static BaseCheckProvider getBaseCheckProvider() {
        return activity -> {
            // Acts only when the login status says logged in but the user data is null or the
            // access token is empty; a logged-out user is left alone.
            if (UserAPI.getLoginStatus()
                    && (AccountManager.getUserData() == null
                    || TextUtils.isEmpty(AccountManager.getAccessToken()))) {
                //非正常登录，跳转启动页
                XmRouter.to(RouterIndex.APPSTORE_ACTIVITY_LAUNCH);
                activity.finish();
            }
        };
    }

    public static AccessAppProvider getAccessAppProvider() {
        // The method reference works only while openApp's parameters and return type match the
        // single method of AccessAppProvider.
        return AccessAppHelper::openApp;
    }
}
