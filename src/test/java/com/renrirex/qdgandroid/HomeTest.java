/*
 * Drives the home screen end to end under Robolectric against the shared AppServer: each test goes
 * through loginToHome (privacy step, login in InnerBoxActivity, then HomeActivity) and then checks
 * tab titles and pages, page bridge calls, tab and desktop badges, the token check on return to
 * the foreground, and the dialog chain of face login, upgrade and log upload. Session data,
 * network listeners, feature flags, language and the published version are static and outlive a
 * test, so setUp clears the session side and tearDown puts the rest back. Endpoint calls are seen
 * by counting server.requests() against a baseline taken before the action.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.home.EmptyFragment;
import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.home.HomeFragment;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.ModuleConfig;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.NetworkUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The home screen, from the app's start with the server stand-in: tabs, badges, token check, upgrade, log upload. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * One server object for the whole JVM, so its request and upload lists keep entries from
     * earlier tests; counts are always compared with a baseline.
     */
    private AppServer server;
    /**
     * Null until loginToHome sets it; the foreground tests drive its pause, stop, start and resume
     * to move the home screen to the background and back.
     */
    private ActivityController<HomeActivity> homeController;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, or the previous test's session and network
        // listeners would still be active during this one.
        freshProcess();
        server = TestApp.server();
    }

    @After
    public void tearDown() {
        // Flags, language, camera and IM index are static; each value a test may change is set
        // back here so later tests see the defaults.
        AppstoreAPI.enableAuthNavigation(false);
        XLog.enableUploadLog(false);
        LocaleUtils.changeLanguage(LanguageDefine.LANG_ZH);
        ShadowCameraManager.reset();
        // the server stand-in lives for the whole test JVM: back to the data file's version
        server.publishVersion("1.0.0", false);
        ModuleConfig.setIMIndex(-1);
    }

    @Test
    public void homeShowsServerTabsAndWebTabWithBridge() throws Exception {
        HomeActivity home = loginToHome("zhangsan", "123456");
        BottomNavigationBar bar = home.findViewById(R.id.ac_home_bottom_navi);
        // Titles come from the server's tab config, in the order it sends them.
        assertEquals(List.of("首页", "邮件", "我的"), titles(bar));
        List<Fragment> pages = pages(home);
        assertTrue(pages.get(0) instanceof HomeFragment);
        // The middle tab is a native app rather than a page, so its pager slot holds an
        // EmptyFragment with no WebView.
        assertTrue(pages.get(1) instanceof EmptyFragment);
        assertTrue(pages.get(2) instanceof HomeFragment);
        // 首页 is the server's defaultSelect tab
        ViewPager2 pager = home.findViewById(R.id.ac_home_view_pager);
        assertEquals(0, pager.getCurrentItem());
        // 我的 has showNavigationBar: its title bar shows the tab title
        assertNotNull(TestApp.findText(pages.get(2).requireView(), "我的"));

        WebView web = webView(pages.get(0));
        // The first tab loads its page from the server's base URL.
        assertEquals(server.baseUrl() + "/pages/home.html", shadowOf(web).getLastLoadedUrl());
        // the page's bridge: favourites saved and read back
        JSONArray list = new JSONArray().put(new JSONObject().put("appCode", "docs"));
        // Round trip through the page bridge: the list saved by saveCollectionApp must come back
        // from getCollectionApp with list[0].appCode equal to "docs".
        assertTrue(TestApp.isSuccess(TestApp.callBridge(web, "saveCollectionApp", new JSONObject().put("list", list))));
        String reply = TestApp.callBridge(web, "getCollectionApp", new JSONObject());
        assertEquals("docs", TestApp.replyJson(reply).getJSONArray("list").getJSONObject(0).getString("appCode"));

        // the native tab (not installed) opens its download address; the page stays
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab(bar, 1).performClick();
        TestApp.settle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The VIEW intent may arrive wrapped in a chooser; the inner intent is unwrapped so both
        // forms pass the same checks.
        if (Intent.ACTION_CHOOSER.equals(browser.getAction())) {
            browser = browser.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/packages/mail.apk", browser.getDataString());
        // Clicking the native tab leaves the pager on the first page.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tabBadgeFromPage() throws Exception {
        HomeActivity home = loginToHome("zhangsan", "123456");
        WebView web = webView(pages(home).get(2));
        TextView badge = tab(home.findViewById(R.id.ac_home_bottom_navi), 2).findViewById(R.id.fixed_bottom_navigation_badge);
        // Not VISIBLE covers both GONE and INVISIBLE, so the test does not depend on how the bar
        // hides an empty badge.
        assertNotEquals(View.VISIBLE, badge.getVisibility());
        TestApp.callBridge(web, "setTabBadgeNumber", new JSONObject().put("badgeNumber", 5));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        TestApp.callBridge(web, "setTabBadgeNumber", new JSONObject().put("badgeNumber", 150));
        // Numbers above the display limit are capped: 150 shows as "99+".
        assertEquals("99+", badge.getText().toString());
        TestApp.callBridge(web, "setTabBadgeNumber", new JSONObject().put("badgeNumber", 0));
        // Hiding at 0 is awaited rather than asserted at once, so a badge that hides after a delay
        // still passes.
        TestApp.waitFor("badge hidden", () -> badge.getVisibility() != View.VISIBLE);
    }

    @Test
    public void tabBadgeAfterTabWithoutImPage() throws Exception {
        loginToHome("zhangsan", "123456");
        // an IM tab before 我的: this build has no IM page, so the tab is dropped
        SharePrefUtils sp = SharePrefUtils.getInstance(ConfigHelper.SP_CONFIG);
        // The tab list the first login stored locally; the second HomeActivity below builds its
        // tabs from this edited copy.
        JSONArray tabs = new JSONArray(sp.getString("tab_list_local"));
        // Copies tab 0 and makes it an IM tab (accessType "3", not the default tab); it goes in at
        // index 2, so the stored list reads 首页, 邮件, 消息, 我的.
        JSONObject im = new JSONObject(tabs.getJSONObject(0).toString()).put("title", "消息").put("accessType", "3").put("defaultSelect", "0");
        sp.put("tab_list_local", new JSONArray().put(tabs.get(0)).put(tabs.get(1)).put(im).put(tabs.get(2)).toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Three pages from four stored tabs shows the IM tab was dropped before any page was
        // built.
        TestApp.waitFor("home pages", () -> pages(home).size() == 3);
        BottomNavigationBar bar = home.findViewById(R.id.ac_home_bottom_navi);
        assertEquals(List.of("首页", "邮件", "我的"), titles(bar));
        TestApp.callBridge(webView(pages(home).get(2)), "setTabBadgeNumber", new JSONObject().put("badgeNumber", 5));
        // The badge set from 我的's page lands on bar tab 2, its index after the drop, not its
        // stored index 3.
        assertEquals(View.VISIBLE, tab(bar, 2).findViewById(R.id.fixed_bottom_navigation_badge).getVisibility());
    }

    @Test
    public void desktopBadgeFromPage() throws Exception {
        HomeActivity home = loginToHome("zhangsan", "123456");
        String reply = TestApp.callBridge(webView(pages(home).get(0)), "setBadgeNumber", new JSONObject().put("badgeNumber", 7));
        assertTrue(TestApp.isSuccess(reply));
        // The desktop badge count set through the bridge is read back from JPush for this
        // activity.
        assertEquals(7, JPushInterface.getBadgeNumber(home));
    }

    @Test
    public void foregroundWithValidTokenRefreshesPages() {
        HomeActivity home = loginToHome("zhangsan", "123456");
        WebView web = webView(pages(home).get(0));
        int reloads = shadowOf(web).getReloadInvocations();
        // Baselines are taken after login, because login itself already reloaded the page and made
        // token checks.
        int checks = count("S_BE_TM_95");
        homeController.pause().stop();
        homeController.start().resume();
        // Only the return to the foreground can raise the count above the baseline.
        TestApp.waitFor("token check", () -> count("S_BE_TM_95") > checks);
        TestApp.waitFor("page refresh", () -> shadowOf(web).getReloadInvocations() > reloads);
    }

    @Test
    public void foregroundWithInvalidTokenLogsOut() {
        loginToHome("zhangsan", "123456");
        String token = AccountManager.getAccessToken();
        // The server now rejects this session's token, so the foreground check fails.
        server.expireToken(token);
        homeController.pause().stop();
        // Cleared so waitStarted finds the InnerBoxActivity started by the logout, not the one
        // from login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        homeController.start().resume();
        TestApp.waitStarted(InnerBoxActivity.class);
        assertFalse(AccountManager.getLoginStatus());
    }

    @Test
    public void upgradeCancelledDoesNotInstallAndChainGoesOn() {
        // A version above the data file's makes the upgrade check offer an upgrade.
        server.publishVersion("9.9.9", false);
        XLog.enableUploadLog(true);
        // Log upload is enabled and requested for this user, giving the chain a last step to reach
        // after the upgrade dialog.
        server.requestLogUpload("zhangsan", 1);
        int uploads = server.uploads().size();
        loginToHome("zhangsan", "123456");
        AlertDialog dialog = waitDialog(com.renrirex.feature.appstore.R.string.title_upgrade_tip);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the chain goes on to the log upload
        TestApp.waitFor("log upload", () -> server.uploads().size() == uploads + 1);
        // installIntent drains the started-activity queue; null means no package install was
        // started by the cancel.
        assertNull(installIntent());
    }

    @Test
    public void upgradeAcceptedDownloadsAndInstalls() {
        server.publishVersion("9.9.9", false);
        loginToHome("zhangsan", "123456");
        AlertDialog dialog = waitDialog(com.renrirex.feature.appstore.R.string.title_upgrade_tip);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One-slot array because the wait lambda cannot assign a local variable.
        Intent[] install = new Intent[1];
        TestApp.waitFor("install intent", () -> (install[0] = installIntent()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void noUpgradeThenLogUploadAsked() {
        XLog.enableUploadLog(true);
        server.requestLogUpload("zhangsan", 1);
        // Baselines for uploads and upgrade checks; the new upload will sit at index uploads,
        // since the list grows by exactly one.
        int uploads = server.uploads().size();
        int checks = count("appUpgradeCheck");
        loginToHome("zhangsan", "123456");
        TestApp.waitFor("log upload", () -> server.uploads().size() == uploads + 1);
        AppServer.Upload upload = server.uploads().get(uploads);
        assertEquals("zhangsan", upload.userId());
        assertEquals("1", upload.fields().get("uploadType"));
        assertTrue(count("appUpgradeCheck") > checks);
        // With the data file's version no upgrade dialog is showing once the chain has finished.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void authNavigationShowsOnlyAuthorisedTabs() {
        AppstoreAPI.enableAuthNavigation(true);
        // Baseline of S_BE_TM_11 calls; enabling auth navigation makes the home screen send that
        // request during login.
        int asked = count("S_BE_TM_11");
        HomeActivity home = loginToHome("lisi", "abc123");
        assertTrue(count("S_BE_TM_11") > asked);
        // For lisi the authorised tabs are only 首页 and 我的, so both bar and pager have two entries.
        assertEquals(List.of("首页", "我的"), titles(home.findViewById(R.id.ac_home_bottom_navi)));
        assertEquals(2, pages(home).size());
    }

    @Test
    public void englishTitlesFromEnTitle() {
        // The language is switched before login, so tab titles are taken in English from the
        // start.
        LocaleUtils.changeLanguage(LanguageDefine.LANG_EN);
        HomeActivity home = loginToHome("zhangsan", "123456");
        assertEquals(List.of("Home", "Mail", "Me"), titles(home.findViewById(R.id.ac_home_bottom_navi)));
    }

    @Test
    public void authNavigationInEnglish() {
        AppstoreAPI.enableAuthNavigation(true);
        LocaleUtils.changeLanguage(LanguageDefine.LANG_EN);
        HomeActivity home = loginToHome("lisi", "abc123");
        assertEquals(List.of("Home", "Me"), titles(home.findViewById(R.id.ac_home_bottom_navi)));
    }

    @Test
    public void faceLoginOfferedWhenFaceEnrolled() {
        // A front camera makes the app offer face login after login, ahead of the upgrade check.
        TestApp.addFrontCamera();
        loginToHome("zhangsan", "123456");
        AlertDialog dialog = waitDialog(com.renrirex.feature.appstore.R.string.enable_face_login_tip);
        // Baseline is taken while the face dialog shows, so a later upgrade check can only come
        // from the chain going on after the click.
        int checks = count("appUpgradeCheck");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(QuickAuthHelper.enableFaceLogin());
        // the chain goes on to the upgrade check
        TestApp.waitFor("upgrade check", () -> count("appUpgradeCheck") > checks);
    }

    @Test
    public void nativeAppInstallPromptCancelDoesNotInstall() throws Exception {
        HomeActivity home = loginToHome("zhangsan", "123456");
        WebView web = webView(pages(home).get(0));
        JSONObject mail = new JSONObject().put("appCode", "mail").put("appName", "企业邮箱").put("appType", "1")
                .put("appAddress", server.baseUrl() + "/packages/mail.apk").put("versionNo", "2.1.0")
                .put("packageName", "com.example.mail");
        // The last evaluated script before the call; the openApp reply is detected when this value
        // changes.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        // Feeds the bridge URL straight to the WebViewClient as if the page had navigated to it:
        // JSON param URL-encoded, with callback names and invokeID.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestApp.request(
                "xm-services://?apiName=openApp&param=" + URLEncoder.encode(mail.toString(), "UTF-8")
                        + "&success=onOk&fail=onFail&invokeID=mail"));
        // The app is not installed, so a first prompt asks to install; accepting it leads to the
        // install tip, which is then cancelled.
        waitDialog(com.renrirex.feature.appstore.R.string.not_installed_prompt_to_install)
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog install = waitDialog(com.renrirex.feature.appstore.R.string.title_install_tip);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // String.valueOf turns a null "before" into "null", so the comparison works when no script
        // ran earlier.
        TestApp.waitFor("openApp reply", () -> !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).equals(String.valueOf(before)));
        assertNull(installIntent());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * From the app's start: accept the privacy agreement, log in on the login page through its bridge, open home.
     * The earlier screens are stopped, as the home screen covers them.
     */
    private HomeActivity loginToHome(String user, String password) {
        // The launch controller is kept so the screen can be stopped once home is up.
        ActivityController<LaunchActivity> launch = TestApp.acceptPrivacy();
        // The intent LaunchActivity started is used to build InnerBoxActivity, so it runs with the
        // extras the app gave it.
        ActivityController<InnerBoxActivity> box = Robolectric.buildActivity(InnerBoxActivity.class,
                TestApp.waitStarted(InnerBoxActivity.class)).setup();
        TestApp.settle();
        TestApp.logIn(box.get(), user, password);
        // Home is built from the intent the login started; the earlier screens are stopped only
        // after home's setup.
        homeController = Robolectric.buildActivity(HomeActivity.class, TestApp.waitStarted(HomeActivity.class)).setup();
        launch.pause().stop();
        box.pause().stop();
        HomeActivity home = homeController.get();
        // Pages are added after setup, so home is returned only once at least one exists.
        TestApp.waitFor("home pages", () -> !pages(home).isEmpty());
        TestApp.settle();
        return home;
    }

    /**
     * What a new process starts with (beyond what AppTestRunner resets): the session holder and the network listeners
     * of the previous test are dropped here.
     */
    private static void freshProcess() {
        AccountManager.loadUserData();
        // Reaches the receiver's singleton and empties its listener collection by reflection, so
        // listeners registered by earlier tests' activities no longer run.
        Object receiver = ReflectionHelpers.getStaticField(NetworkUtils.NetworkChangedReceiver.class, "INSTANCE");
        ((Collection<?>) ReflectionHelpers.getField(receiver, "mListeners")).clear();
    }

    /** The install intent AppUtils.installApp starts, if one was started. */
    private static Intent installIntent() {
        Intent next;
        // Each call uses up the queue: intents that are not installs are thrown away, and a later
        // call sees only intents started after this one.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction()) && "application/vnd.android.package-archive".equals(next.getType())) {
                return next;
            }
        }
        return null;
    }

    /** Waits for a showing dialog whose text contains the given string. */
    private static AlertDialog waitDialog(int stringRes) {
        String text = RuntimeEnvironment.getApplication().getString(stringRes);
        // One-slot array so the lambda can hand the matching dialog out of the wait.
        AlertDialog[] found = new AlertDialog[1];
        TestApp.waitFor("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Matches any TextView in the dialog window, title or message, and returns the
                // first showing match in shown order.
                if (d instanceof AlertDialog && d.isShowing() && containsText(d.getWindow().getDecorView(), text)) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean containsText(View v, String text) {
        // Depth-first; stops at the first TextView whose text contains the string.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (containsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int count(String endpoint) {
        int n = 0;
        for (String r : server.requests()) {
            // Suffix match on "/" plus the endpoint, counted over all requests since the server
            // started.
            if (r.endsWith("/" + endpoint)) {
                n++;
            }
        }
        return n;
    }

    private static View tab(BottomNavigationBar bar, int i) {
        ViewGroup items = bar.findViewById(R.id.bottom_navigation_bar_item_container);
        // Child i of the item container; ViewGroup.getChildAt gives null for an index out of
        // range.
        return items.getChildAt(i);
    }

    private static List<String> titles(BottomNavigationBar bar) {
        ViewGroup items = bar.findViewById(R.id.bottom_navigation_bar_item_container);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Titles in bar order, one per item view.
            titles.add(((TextView) items.getChildAt(i).findViewById(R.id.fixed_bottom_navigation_title)).getText().toString());
        }
        return titles;
    }

    private static List<Fragment> pages(HomeActivity home) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only home pages are kept: other fragments the manager holds are skipped, and the
            // order is the manager's.
            if (f instanceof HomeFragment || f instanceof EmptyFragment) {
                list.add(f);
            }
        }
        return list;
    }

    private static WebView webView(Fragment page) {
        return TestApp.findWebView(page.requireView());
    }
}
