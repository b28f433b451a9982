/*
 * Static navigation helpers for the app shell. They open the login flow inside a sandbox box
 * activity, the home screen, the account security and language fragment pages, and web pages or
 * HTML apps, and they wipe user preferences. One device-type test picks the tablet or phone
 * variant of both the box activity and the web route, so the two always agree. logout and relaunch
 * chain these steps. logout drops the session before it starts login, then closes the whole task.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.lanuage.LanguageSwitchFragment;
import com.renrirex.feature.appstore.ui.page.WebPage;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivityPad;
import com.renrirex.feature.appstore.ui.security.AccountSecurityFragment;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.router.provider.appstore.AccountSafetyProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.R;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

/**
 * 壳内跳转，登录后跳转，登录前跳转，登出
 */
@SuppressWarnings("unused")
public class InnerHelper {

    /**
     * Every AccessApp built by openUrl gets this app code, so all ad-hoc URLs open under one
     * shared code instead of codes of their own.
     */
    static final String DEFAULT_APP_CODE = "com.browser";

    /**
     * 到登录页
     */
    public static void toLogin(Context context) {
        // With no login config there is nothing to load in the box, so the user gets a toast and
        // no activity starts.
        InnerApp loginConfig = ConfigHelper.getLoginConfig();
        if (loginConfig == null) {
            ToastUtils.showShort(SandboxConstants.INNER_ERROR);
            return;
        }
        // The back-key flag is set to false on every call, whatever value the config held before.
        loginConfig.setForbidKeyDownBack(false);
        // The box class comes from getInnerBox, and the config is passed as the "inner_app_key"
        // extra, so the box activity must read it under that exact key.
        Intent intent = new Intent(context, getInnerBox());
        intent.putExtra("inner_app_key", loginConfig);
        context.startActivity(intent);
    }

    public static Class<?> getInnerBox() {
        // Devices that support tablet layout get the Pad box and all others get the phone box;
        // getWebPageRouter uses the same test.
        if (DeviceUtils.isSupportTablet()) {
            return InnerBoxActivityPad.class;
        } else {
            return InnerBoxActivity.class;
        }
    }

    /**
     * 登出
     */
    public static void logout(Activity activity) {
        // The order matters: the session is dropped first, then login starts from this activity
        // while it is still alive, and only after that is every activity in the task finished.
        UserAPI.logout();
        toLogin(activity);
        activity.finishAffinity();
        activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    public static void toHome(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    public static void toAccountSecurity() {
        // This page is only the fallback. When an AccountSafetyProvider is registered with
        // TheRouter, that provider's page is opened instead.
        CommonPage accountSecurityPage = new CommonPage(AccountSecurityFragment.class, com.renrirex.feature.appstore.R.string.title_account_safety);
        AccountSafetyProvider accountSafetyProvider = TheRouter.get(AccountSafetyProvider.class);
        FeatureHelper.openCommonFragment(accountSafetyProvider != null ? accountSafetyProvider.getFragmentPage(): accountSecurityPage);
    }

    public static void toLanguageSwitch() {
        CommonPage languageFragmentPage = new CommonPage(LanguageSwitchFragment.class, com.renrirex.feature.appstore.R.string.title_language);
        languageFragmentPage.setHideActionBar(true);
        FeatureHelper.openCommonFragment(languageFragmentPage);
    }

    /**
     * 用户数据相关清除
     */
    public static void clearUserSettings() {
        // Empties "sp_security", the same file QuickAuthHelper uses for its quick-auth flags and
        // gesture patterns, as well as the user app preferences.
        SharePrefUtils.getInstance("sp_security").clear();
        SharePrefUtils.getInstance("sp_user_app").clear();
    }

    /**
     * 打开网页
     */
    public static void openWebPage(WebPage page) {
        // The page object is handed to XmRouter under the "WEB_PAGE" key, on the route chosen for
        // this device type.
        XmRouter.to(getWebPageRouter(), "WEB_PAGE", page);
    }

    /**
     * 网页 Router
     */
    public static String getWebPageRouter() {
        return DeviceUtils.isSupportTablet() ? "https://mobile.baowugroup.com/appstore/activity/web/pad" : "https://mobile.baowugroup.com/appstore/activity/web";
    }

    public static void openUrl(String appName, String appUrl) {
        AccessApp accessApp = new AccessApp();
        accessApp.setAppCode(InnerHelper.DEFAULT_APP_CODE);
        accessApp.setAppName(appName);
        accessApp.setAppUrl(appUrl);
        // The app is marked as an HTML app with the default load animation;
        // AccessAppHelper.openHtmlApp does the actual opening.
        accessApp.setAppType(AccessApp.APP_TYPE_HTML);
        accessApp.setLoadAnimType(AccessApp.LOAD_ANIM_TYPE_DEFAULT);
        AccessAppHelper.openHtmlApp(accessApp);
    }

    public static void relaunch(Activity activity) {
        // A logged-in user restarts at HomeActivity and anyone else at the package's launch
        // intent. The intent is built from the application context, not from the activity passed
        // in.
        AppUtils.relaunch(activity, AccountManager.getLoginStatus() ? new Intent(Utils.getApp(), HomeActivity.class) : AppUtils.getLaunchAppIntent(AppUtils.getAppPackageName()));
    }
}
