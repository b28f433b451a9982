/*
 * Drives the app from its launch screen through privacy consent, login and logout. It checks the
 * push library's consent, alias and badge state, and the VPN SDK's session, against the stored
 * account. acceptPrivacy and login are shared steps that the tests chain in that order: the
 * privacy dialog is answered before the sandbox page is built, and login goes through that page.
 * setUp resets the push library's static record before every test, so isInited reflects only the
 * current run. Results that arrive asynchronously are polled with TestApp.waitFor, and
 * TestApp.settle runs pending main-thread work.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFAuthStatus;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.xm.user.AccountManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** Push (consent, alias, badge) and the VPN session, from the app's start. */
@RunWith(AppTestRunner.class)
public class PushVpnTest {
    /**
     * The Robolectric application, used as the context for every push query.
     */
    private Application app;

    @Before
    public void setUp() {
        // The returned server isn't kept here; the call is made only for its effect before any
        // screen starts.
        TestApp.server();
        app = RuntimeEnvironment.getApplication();
        // push not started: the push stand-in keeps the application an earlier test started it in
        TestApp.setStatic(JPushInterface.class, "initedApp", new WeakReference<Context>(null));
    }

    /** First start: the privacy dialog; push starts only once the user accepts it. */
    private InnerBoxActivity acceptPrivacy() {
        // setup() runs the launch screen's lifecycle to resumed, which raises the privacy dialog;
        // settle lets its posted work run.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestApp.settle();
        // Both checks before the click show that push init and the collection auth flag wait for
        // consent rather than following app start.
        assertFalse("push before consent", JPushInterface.isInited(app));
        assertFalse(JCollectionAuth.getAuth(app));
        // The agree button is found by its string resource; the asserts right after it show that
        // init happens within the click.
        TestApp.clickText(TestApp.privacyDialog(activity), com.renrirex.feature.appstore.R.string.btn_agree);
        assertTrue("push after consent", JPushInterface.isInited(app));
        assertTrue(JCollectionAuth.getAuth(app));
        // The sandbox page is built only after consent and returned started, so login can drive
        // it.
        InnerBoxActivity page = TestApp.buildStarted(InnerBoxActivity.class);
        TestApp.settle();
        return page;
    }

    private WebView login(InnerBoxActivity page) {
        // Fixed credentials; the tests later compare the stored user id and the VPN login user
        // against "zhangsan".
        TestApp.logIn(page, "zhangsan", "123456");
        TestApp.settle();
        return TestApp.webView(page);
    }

    @Test
    public void consentStartsPushThenAliasFollowsLoginAndLogout() throws Exception {
        WebView web = login(acceptPrivacy());
        String userId = AccountManager.getUserId();
        assertEquals("zhangsan", userId);
        // The alias is set asynchronously, so the test polls until the push alias equals the
        // logged-in user id.
        TestApp.waitFor("alias", () -> userId.equals(JPushInterface.getAlias(app)));

        // Logout goes through the JS bridge the way the page calls it, with an empty parameter
        // object; the reply string doubles as the assertion message.
        String reply = TestApp.callBridge(web, "logout", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        // Logout clears the alias asynchronously too, so a null alias is polled for.
        TestApp.waitFor("alias deleted", () -> JPushInterface.getAlias(app) == null);
    }

    @Test
    public void declinedPrivacyKeepsPushOff() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestApp.settle();
        // Refusing leaves push init and collection auth off, the same state acceptPrivacy sees
        // before its click.
        TestApp.clickText(TestApp.privacyDialog(activity), com.renrirex.feature.appstore.R.string.btn_refuse);
        assertFalse(JPushInterface.isInited(app));
        assertFalse(JCollectionAuth.getAuth(app));
    }

    @Test
    public void pageSetsBadgeNumber() throws Exception {
        WebView web = login(acceptPrivacy());
        // Badge number 7 goes through the bridge and is read back from the push library unchanged.
        String reply = TestApp.callBridge(web, "setBadgeNumber", new JSONObject().put("badgeNumber", 7));
        assertTrue(reply, TestApp.isSuccess(reply));
        assertEquals(7, JPushInterface.getBadgeNumber(app));
    }

    @Test
    public void vpnFollowsLoginRefreshAndLogout() throws Exception {
        WebView web = login(acceptPrivacy());
        // The SDK is a singleton, so this handle sees the session the login created and every
        // later change to it.
        SFUemSDK vpn = SFUemSDK.getInstance();
        String first = AccountManager.getAccessToken();
        assertEquals(SFAuthStatus.LOGGED_IN, vpn.getAuthStatus());
        assertEquals("zhangsan", vpn.getLoginUser());
        assertEquals(first, vpn.getLoginToken());

        // the next start refreshes the stored user's token
        TestApp.setStatic(LaunchActivity.class, "STARTING", false);
        // Drops the activities the first run queued, so only what the second launch starts is
        // seen.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The refresh is asynchronous; polling until the stored token differs from the first shows
        // that a new token was issued.
        TestApp.waitFor("refreshed token", () -> !first.equals(AccountManager.getAccessToken()));
        TestApp.settle();
        // The VPN token must follow the refresh: it differs from the first token and equals the
        // new stored one, while the session stays logged in.
        assertNotEquals(first, vpn.getLoginToken());
        assertEquals(AccountManager.getAccessToken(), vpn.getLoginToken());
        assertEquals(SFAuthStatus.LOGGED_IN, vpn.getAuthStatus());

        String reply = TestApp.callBridge(web, "logout", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        TestApp.settle();
        // After logout, the VPN session is logged out and its token is cleared.
        assertEquals(SFAuthStatus.LOGGED_OUT, vpn.getAuthStatus());
        assertNull(vpn.getLoginToken());
    }
}
