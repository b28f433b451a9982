package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFAuthStatus;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** Push (consent, alias, badge) and the VPN session, from the app's start. */
@RunWith(AppTestRunner.class)
public class PushVpnTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.setStatic(LaunchActivity.class, "STARTING", false);
        TestApp.server();
        app = RuntimeEnvironment.getApplication();
        freshProcess();
    }

    @After
    public void tearDown() {
        // the next test's app starts before its @Before, with the preference objects of this one
        SharePrefUtils.getInstance().clear();
        SharePrefUtils.getInstance(ConfigHelper.SP_CONFIG).clear();
    }

    /** Robolectric keeps static fields between tests: put the process-wide state back to a new process's. */
    private void freshProcess() {
        try {
            java.lang.reflect.Field f = SharePrefUtils.class.getDeclaredField("INSTANCES");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TestApp.setStatic(ConfigHelper.class, "configPref", SharePrefUtils.getInstance(ConfigHelper.SP_CONFIG));
        // a new install: no consent given, push not started (an earlier test class may have left its consent)
        JCollectionAuth.setAuth(app, false);
        TestApp.setStatic(JPushInterface.class, "initedApp", new WeakReference<Context>(null));
        AccountManager.setLoginStatus(false);
    }

    /** First start: the privacy dialog; push starts only once the user accepts it. */
    private InnerBoxActivity acceptPrivacy() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestApp.settle();
        assertFalse("push before consent", JPushInterface.isInited(app));
        assertFalse(JCollectionAuth.getAuth(app));
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("WebViewDialog");
        View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        TestApp.clickText(root, com.renrirex.feature.appstore.R.string.btn_agree);
        assertTrue("push after consent", JPushInterface.isInited(app));
        assertTrue(JCollectionAuth.getAuth(app));
        return loginPage();
    }

    private InnerBoxActivity loginPage() {
        Intent[] next = new Intent[1];
        TestApp.waitFor("login page", () -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && InnerBoxActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
        InnerBoxActivity page = Robolectric.buildActivity(InnerBoxActivity.class, next[0]).setup().get();
        TestApp.settle();
        return page;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private WebView login(InnerBoxActivity page) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        String reply = TestApp.callBridge(web, "login", new JSONObject().put("user", "zhangsan").put("password", "123456"));
        assertTrue(reply, TestApp.isSuccess(reply));
        TestApp.settle();
        return web;
    }

    @Test
    public void consentStartsPushThenAliasFollowsLoginAndLogout() throws Exception {
        WebView web = login(acceptPrivacy());
        String userId = AccountManager.getUserId();
        assertEquals("zhangsan", userId);
        TestApp.waitFor("alias", () -> userId.equals(JPushInterface.getAlias(app)));

        String reply = TestApp.callBridge(web, "logout", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        TestApp.waitFor("alias deleted", () -> JPushInterface.getAlias(app) == null);
    }

    @Test
    public void declinedPrivacyKeepsPushOff() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestApp.settle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("WebViewDialog");
        View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        TestApp.clickText(root, com.renrirex.feature.appstore.R.string.btn_refuse);
        assertFalse(JPushInterface.isInited(app));
        assertFalse(JCollectionAuth.getAuth(app));
    }

    @Test
    public void pageSetsBadgeNumber() throws Exception {
        WebView web = login(acceptPrivacy());
        String reply = TestApp.callBridge(web, "setBadgeNumber", new JSONObject().put("badgeNumber", 7));
        assertTrue(reply, TestApp.isSuccess(reply));
        assertEquals(7, JPushInterface.getBadgeNumber(app));
    }

    @Test
    public void vpnFollowsLoginRefreshAndLogout() throws Exception {
        WebView web = login(acceptPrivacy());
        SFUemSDK vpn = SFUemSDK.getInstance();
        String first = AccountManager.getAccessToken();
        assertEquals(SFAuthStatus.LOGGED_IN, vpn.getAuthStatus());
        assertEquals("zhangsan", vpn.getLoginUser());
        assertEquals(first, vpn.getLoginToken());

        // the next start refreshes the stored user's token
        TestApp.setStatic(LaunchActivity.class, "STARTING", false);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestApp.waitFor("refreshed token", () -> !first.equals(AccountManager.getAccessToken()));
        TestApp.settle();
        assertNotEquals(first, vpn.getLoginToken());
        assertEquals(AccountManager.getAccessToken(), vpn.getLoginToken());
        assertEquals(SFAuthStatus.LOGGED_IN, vpn.getAuthStatus());

        String reply = TestApp.callBridge(web, "logout", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        TestApp.settle();
        assertEquals(SFAuthStatus.LOGGED_OUT, vpn.getAuthStatus());
        assertNull(vpn.getLoginToken());
    }
}
