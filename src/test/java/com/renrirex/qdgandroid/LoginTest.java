/*
 * Drives the login flow end to end under Robolectric, starting each test from the launch screen or
 * the login page. Tests call the page's JavaScript bridge through TestApp.callBridge, then check
 * the result in three places: the server's record of tokens, the in-memory AccountManager and
 * UserAPI state, and the USER_SESSION content provider row. setUp resets the session holder before
 * each test. It also registers lifecycle listeners that append to a shared event list, which tests
 * poll to see which of login, noLogin, userReady and logout fired. Helpers open the login page,
 * log in, log out and reset the in-memory state the way a process restart would.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.appstore.ui.dialog.GlobalDialogActivity;
import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.dialog.ReLoginDialog;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Login page, the JS bridge core and the user session, from the app's start. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Content provider table for the stored session; tests read the row with ID 0, whose UserId,
     * UserName, Token and Password columns follow the current login.
     */
    private static final Uri SESSION = Uri.parse("content://com.renrirex.qdgandroid.provider/USER_SESSION");

    /**
     * Listeners may add to this list from other threads while TestApp.waitFor polls it from the
     * test thread, so a copy-on-write list lets both sides work without extra locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before anything is launched, so each test starts with no stored user whatever an
        // earlier test left behind.
        AccountManager.loadUserData(); // the session holder as a new process has it (nothing stored)
        server = TestApp.server();
        // the app itself listens to userReady and logout; login and noLogin have no listener in the app
        AppLifecycle.addLoginListener("LoginTest", () -> events.add("login"));
        AppLifecycle.addNoLoginListener("LoginTest", () -> events.add("noLogin"));
        AppLifecycle.addUserReadyListeners("LoginTest", () -> events.add("userReady"));
        AppLifecycle.addLogoutListener("LoginTest", () -> events.add("logout"));
        // Marks the privacy agreement as accepted, so a launch goes on to the login page without
        // stopping at the consent step.
        TestApp.consentGiven();
    }

    @Test
    public void firstLaunchLoginOnPageStoresSessionAndOpensHome() throws Exception {
        // The login page is an InnerBoxActivity whose "inner_app_key" extra carries the page
        // address. Its WebView must have loaded exactly that address before the bridge is called.
        InnerBoxActivity page = openLoginPage();
        InnerApp loginApp = (InnerApp) page.getIntent().getSerializableExtra("inner_app_key");
        assertTrue(loginApp.getUrl(), loginApp.getUrl().endsWith("/pages/login.html"));
        WebView web = TestApp.webView(page);
        assertEquals(loginApp.getUrl(), shadowOf(web).getLastLoadedUrl());

        // With valid credentials the reply carries a token. That same token must be valid on the
        // server, held by AccountManager and stored in the provider row, so all three agree.
        String reply = TestApp.callBridge(web, "login", new JSONObject().put("user", "zhangsan").put("password", "123456"));
        assertTrue(reply, TestApp.isSuccess(reply));
        String token = TestApp.replyJson(reply).getString("token");
        assertTrue(server.isTokenValid(token));
        assertEquals(token, AccountManager.getAccessToken());
        assertTrue(UserAPI.getLoginStatus());
        try (Cursor c = app.getContentResolver().query(SESSION, null, "ID = ?", new String[]{"0"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("zhangsan", c.getString(c.getColumnIndexOrThrow("UserId")));
            assertEquals("张三", c.getString(c.getColumnIndexOrThrow("UserName")));
            assertEquals(token, c.getString(c.getColumnIndexOrThrow("Token")));
        }
        // Home starts and the listener events fire after the bridge reply, so both are awaited
        // rather than asserted at once.
        TestApp.waitStarted(HomeActivity.class);
        TestApp.waitFor("login events", () -> events.contains("login") && events.contains("userReady"));
        // The alias equals the user id only if the push module received userReady after the login.
        assertEquals("zhangsan", JPushInterface.getAlias(app)); // the push module heard userReady
    }

    @Test
    public void loginStoresNoPassword() throws Exception {
        // login() waits for home, so the session is cached by the time the preferences are read.
        String token = login("zhangsan", "123456");
        // The entry under "token_key" may hold more than the bare token; the test only requires
        // that it contains the token and not the password text.
        String cached = com.renrirex.xm.utils.SharePrefUtils.getInstance(AccountManager.SP_USER).getString("token_key");
        assertTrue(cached, cached.contains(token));
        assertFalse(cached, cached.contains("123456"));
        try (Cursor c = app.getContentResolver().query(SESSION, null, "ID = ?", new String[]{"0"}, null)) {
            assertTrue(c.moveToFirst());
            // A password login leaves the provider's Password column null.
            assertNull(c.getString(c.getColumnIndexOrThrow("Password")));
        }
    }

    @Test
    public void refusedLoginRepliesThroughFail() throws Exception {
        WebView web = TestApp.webView(openLoginPage());
        // With a wrong password, the failure reply passes the server's code and message through
        // unchanged.
        String reply = TestApp.callBridge(web, "login", new JSONObject().put("user", "zhangsan").put("password", "bad"));
        assertFalse(reply, TestApp.isSuccess(reply));
        assertEquals(50002, TestApp.replyJson(reply).getInt("code"));
        assertEquals("密码不正确", TestApp.replyJson(reply).getString("message")); // the server's message

        // A missing "password" key fails locally, with the please_pass_in string followed by the
        // key name.
        reply = TestApp.callBridge(web, "login", new JSONObject().put("user", "zhangsan"));
        assertFalse(reply, TestApp.isSuccess(reply));
        assertEquals(app.getString(com.renrirex.feature.sandbox.R.string.please_pass_in) + "password",
                TestApp.replyJson(reply).getString("message"));

        // A code the server never issued also fails. After all three failures the user is still
        // logged out and no login event has fired.
        reply = TestApp.callBridge(web, "loginByCode", new JSONObject().put("mobilePhone", "13800138000").put("code", "000000"));
        assertFalse(reply, TestApp.isSuccess(reply));
        assertFalse(UserAPI.getLoginStatus());
        assertFalse(events.contains("login"));
    }

    @Test
    public void loginByCodeWithTheSmsCodeTheServerSent() throws Exception {
        WebView web = TestApp.webView(openLoginPage());
        // the page's own script asks the server for the code (XMLHttpRequest)
        post("/service/S_BE_TM_1102", "{\"mobilePhone\":\"13800138000\"}");
        String code = server.issuedLoginCode("13800138000");
        String reply = TestApp.callBridge(web, "loginByCode", new JSONObject().put("mobilePhone", "13800138000").put("code", code));
        assertTrue(reply, TestApp.isSuccess(reply));
        assertEquals("zhangsan", AccountManager.getUserId());
        TestApp.waitStarted(HomeActivity.class);
    }

    @Test
    public void relaunchWithStoredSessionRefreshesAndOpensHome() throws Exception {
        // A first run leaves a stored session and a token the server knows.
        String oldToken = login("zhangsan", "123456");
        // relaunchProcess clears what a new process would lose but keeps the stored session, so
        // this launch has to restore it.
        relaunchProcess();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestApp.waitStarted(HomeActivity.class);
        // The restart exchanges the stored token through S_BE_TM_93: afterwards the old token is
        // invalid and the one now in AccountManager is valid.
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/service/S_BE_TM_93")));
        assertFalse(server.isTokenValid(oldToken));
        assertTrue(server.isTokenValid(AccountManager.getAccessToken()));
        assertTrue(AccountManager.getLoginStatus());
        // A restored session fires noLogin and userReady but not login. events was cleared in
        // relaunchProcess, so the first run's login event does not count here.
        TestApp.waitFor("noLogin events", () -> events.contains("noLogin") && events.contains("userReady"));
        assertFalse(events.contains("login"));
    }

    @Test
    public void refusedRefreshLogsOutToLoginPage() throws Exception {
        // a session stored by an earlier run whose token the server no longer knows
        UserData stale = new UserData();
        stale.setUserId("zhangsan");
        stale.setUserName("张三");
        stale.setAccessToken("revoked-token");
        AccountManager.saveUserData(stale);
        // The login flag, set together with the saved user, makes the launch treat this as a
        // restored session and try the refresh.
        UserAPI.setLoginStatus(true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The server refuses the unknown token, so the app logs out and starts the login page
        // instead of home.
        TestApp.waitStarted(InnerBoxActivity.class);
        assertTrue(events.contains("logout"));
        assertFalse(UserAPI.getLoginStatus());
        // The login page start has already been read, so an empty queue shows that home was never
        // started.
        assertNull(shadowOf(app).getNextStartedActivity()); // no home
    }

    @Test
    public void logoutFromPageRevokesTokenAndShowsLoginPage() throws Exception {
        InnerBoxActivity page = openLoginPage();
        WebView web = TestApp.webView(page);
        String reply = TestApp.callBridge(web, "login", new JSONObject().put("user", "lisi").put("password", "abc123"));
        String token = TestApp.replyJson(reply).getString("token");
        TestApp.waitStarted(HomeActivity.class);

        // Logout is called on the same page's WebView after home has started.
        reply = TestApp.callBridge(web, "logout", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        TestApp.waitStarted(InnerBoxActivity.class);
        // The server-side revocation is polled for because it may finish after the bridge reply.
        TestApp.waitFor("token revoked", () -> !server.isTokenValid(token));
        assertTrue(page.isFinishing());
        assertTrue(events.contains("logout"));
        assertFalse(UserAPI.getLoginStatus());
        // The query has no selection and takes the first row: the row must still exist after
        // logout, but with its Token column cleared.
        try (Cursor c = app.getContentResolver().query(SESSION, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertNull(c.getString(c.getColumnIndexOrThrow("Token")));
        }
    }

    @Test
    public void reLoginDialogFromAnyScreenStaysUntilDismissed() {
        // start requests the host activity, and buildStarted then creates that activity from the
        // started intent.
        GlobalDialogActivity.start(ReLoginDialog.class);
        GlobalDialogActivity host = TestApp.buildStarted(GlobalDialogActivity.class);
        TestApp.settle();
        // The dialog fragment is found by a tag equal to the dialog's class name.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(ReLoginDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(host.isFinishing());
        dialog.dismiss();
        TestApp.settle();
        // The host stays open while the dialog shows and finishes once it is dismissed.
        assertTrue(host.isFinishing());
    }

    @Test
    public void userInfoMethodsGiveTheSessionsValues() throws Exception {
        WebView web = TestApp.webView(openLoginPage());
        // Before login, getUserInfo replies with the not_logged_in message and
        // getBiologicalLoginInfo reports tokenExpired as "1".
        String reply = TestApp.callBridge(web, "getUserInfo", new JSONObject());
        assertEquals(app.getString(com.renrirex.feature.appstore.R.string.not_logged_in), TestApp.replyJson(reply).getString("message"));
        reply = TestApp.callBridge(web, "getBiologicalLoginInfo", new JSONObject());
        assertEquals("1", TestApp.replyJson(reply).getString("tokenExpired"));

        String token = TestApp.replyJson(TestApp.callBridge(web, "login",
                new JSONObject().put("user", "lisi").put("password", "abc123"))).getString("token");
        // After login, getUserInfo returns the session's id, name and token under userID, userName
        // and userTokenID.
        JSONObject info = TestApp.replyJson(TestApp.callBridge(web, "getUserInfo", new JSONObject()));
        assertEquals("lisi", info.getString("userID"));
        assertEquals("李四", info.getString("userName"));
        assertEquals(token, info.getString("userTokenID"));
        // getUserDetailInfo adds the department and post for the same user.
        reply = TestApp.callBridge(web, "getUserDetailInfo", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        JSONObject detail = TestApp.replyJson(reply);
        assertEquals("财务部", detail.getString("dept"));
        assertEquals("会计", detail.getString("post"));
        // With a valid token in the session, tokenExpired changes to "0".
        reply = TestApp.callBridge(web, "getBiologicalLoginInfo", new JSONObject());
        assertEquals("0", TestApp.replyJson(reply).getString("tokenExpired"));
    }

    @Test
    public void changeOfUserClearsThePreviousUsersCache() throws Exception {
        WebView web = TestApp.webView(openLoginPage());
        TestApp.callBridge(web, "login", new JSONObject().put("user", "zhangsan").put("password", "123456"));
        // A file in the cache directory marks cached page data; whether it survives each login
        // shows whether the cache was cleared.
        File cached = new File(app.getCacheDir(), "page.cache");
        Files.write(cached.toPath(), new byte[100]);
        // Each logout finishes the page and starts a new login page, so the WebView has to be
        // replaced before the next bridge call.
        web = logoutOnPage(web);
        TestApp.callBridge(web, "login", new JSONObject().put("user", "zhangsan").put("password", "123456"));
        assertTrue("same user keeps the cache", cached.exists());
        web = logoutOnPage(web);
        // The cache is dropped only when the user logging in differs from the previous one.
        String reply = TestApp.callBridge(web, "login", new JSONObject().put("user", "lisi").put("password", "abc123"));
        assertTrue(reply, TestApp.isSuccess(reply));
        assertFalse("another user drops the cache", cached.exists());
    }

    @Test
    public void innerPageMethods() throws Exception {
        WebView web = TestApp.webView(openLoginPage());
        // saveData keeps strings only; getData gives JSON text back as structure
        String reply = TestApp.callBridge(web, "saveData", new JSONObject().put("theme", "dark").put("prefs", "{\"a\":1}"));
        assertTrue(reply, TestApp.isSuccess(reply));
        // count is a number rather than a string, so the whole call is refused, including the
        // theme string in the same object.
        reply = TestApp.callBridge(web, "saveData", new JSONObject().put("theme", "light").put("count", 3));
        assertFalse(reply, TestApp.isSuccess(reply));
        // getData takes its keys from the request object and ignores their values. prefs was saved
        // as JSON text and comes back as a JSON object.
        JSONObject data = TestApp.replyJson(TestApp.callBridge(web, "getData", new JSONObject().put("theme", 0).put("prefs", 0)));
        assertEquals("a failed call writes nothing", "dark", data.getString("theme"));
        assertEquals(1, data.getJSONObject("prefs").getInt("a"));
        // Even with no keys requested, the reply has no count, because the refused call stored
        // nothing.
        assertFalse(TestApp.replyJson(TestApp.callBridge(web, "getData", new JSONObject())).has("count"));
        // sendLogger answers even while log upload is off
        XLog.enableUploadLog(false);
        // With upload turned off, sendLogger still replies, but with a failure.
        assertFalse(TestApp.isSuccess(TestApp.callBridge(web, "sendLogger", new JSONObject())));

        // getCacheSize / clearCache
        File cached = new File(app.getCacheDir(), "page.cache");
        // 2048 bytes are reported as "2KB" (2048 / 1024 = 2), and once clearCache has run the size
        // reads "0B".
        Files.write(cached.toPath(), new byte[2048]);
        assertEquals("2KB", TestApp.replyJson(TestApp.callBridge(web, "getCacheSize", new JSONObject())).getString("cacheSize"));
        assertTrue(TestApp.isSuccess(TestApp.callBridge(web, "clearCache", new JSONObject())));
        assertEquals("0B", TestApp.replyJson(TestApp.callBridge(web, "getCacheSize", new JSONObject())).getString("cacheSize"));

        // apiManifest names every registered method with its description, but not itself
        JSONObject manifest = TestApp.replyJson(TestApp.callBridge(web, "apiManifest", new JSONObject())).getJSONObject("manifest");
        assertTrue(manifest.has("login") && manifest.has("getCacheSize") && manifest.has("openUrl"));
        assertFalse(manifest.has("apiManifest"));
        assertFalse(manifest.getString("login").isEmpty());

        // setBadgeNumber reaches the push module's badge through the router
        assertTrue(TestApp.isSuccess(TestApp.callBridge(web, "setBadgeNumber", new JSONObject().put("badgeNumber", "5"))));
        assertEquals(5, JPushInterface.getBadgeNumber(app));

        // openUrl type 1 opens another inner page (it answers when that page returns)
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestApp.request("xm-services://?apiName=openUrl&param="
                + Uri.encode(new JSONObject().put("url", "https://example.com/a.html").put("name", "A").put("type", "1").toString())
                + "&success=onOk&fail=onFail&invokeID=open1"));
        // Type "1" starts another InnerBoxActivity whose InnerApp holds the url, with the name as
        // its title. The reply to open1 is not checked, since it only comes when that page
        // returns.
        Intent inner = TestApp.waitStarted(InnerBoxActivity.class);
        InnerApp opened = (InnerApp) inner.getSerializableExtra("inner_app_key");
        assertEquals("https://example.com/a.html", opened.getUrl());
        assertEquals("A", opened.getTitle());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Launches the app and opens the login page it starts. */
    private static InnerBoxActivity openLoginPage() {
        return TestApp.openLoginPage(null);
    }

    /** Logs in on the login page from the app's start; returns the token. */
    private String login(String user, String password) throws Exception {
        String reply = TestApp.logIn(openLoginPage(), user, password);
        // Waits for home, so the login has fully finished before the caller goes on.
        TestApp.waitStarted(HomeActivity.class);
        return TestApp.replyJson(reply).getString("token");
    }

    /** Logs out through the page and returns the WebView of the login page that follows. */
    private WebView logoutOnPage(WebView web) throws Exception {
        assertTrue(TestApp.isSuccess(TestApp.callBridge(web, "logout", new JSONObject())));
        // buildStarted creates the login page that logout started; the next bridge call must use
        // its WebView.
        return TestApp.webView(TestApp.buildStarted(InnerBoxActivity.class));
    }

    /**
     * Posts JSON directly to the server at baseUrl plus context plus path, as the page script
     * would. Any status other than 200 fails the test, and the response stream is closed
     * afterwards.
     */
    private void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + server.context() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** What a new process starts without: the in-memory session and the launch flag. */
    private void relaunchProcess() {
        // Clears the in-memory login flag and token but leaves the stored session, as a fresh
        // process would find it.
        AccountManager.setLoginStatus(false);
        AccountManager.getUserData().setAccessToken(null);
        // Resets LaunchActivity's static STARTING flag, which would otherwise carry over into the
        // in-process relaunch.
        TestApp.setStatic(LaunchActivity.class, "STARTING", false);
        // Drains the started-activity queue, so later checks see only what the relaunch starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the earlier run's starts
        }
        // Cleared so that the relaunch's events are checked on their own.
        events.clear();
    }
}
