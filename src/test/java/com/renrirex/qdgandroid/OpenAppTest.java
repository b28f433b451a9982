/*
 * Opens apps from a logged-in home screen and checks where each kind of app ends up. Web apps
 * start the HTML sandbox, native apps launch through a URI carrying the session, and uni apps go
 * through the uni SDK. Sensitive apps first require the device trust dialog, and deep links and
 * the AIDL service lead into the same opening path. Most tests log in with loginToHome, call
 * AccessAppHelper.openApp with a completion callback and wait for it, then read the queue of
 * started activities with nextStarted, which removes every intent it reads. Dialogs are found
 * through ShadowDialog or by fragment tag, and the server is asked for issued codes, token state
 * and logged requests.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.service.AccessAppService;
import com.renrirex.feature.appstore.ui.app.AccessAppActivity;
import com.renrirex.feature.appstore.ui.auth.AuthActivity;
import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.qdgandroid.custom.DeviceTrustDialog;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;
import com.renrirex.xm.router.RouterConstants;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMP;
import io.dcloud.feature.uniapp.UniSDKEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Opening apps (AccessAppHelper.openApp) from the logged-in home: web, native, uni, device trust for sensitive apps,
 * the deep link (AuthActivity) and the AIDL service, against the server stand-in.
 */
@RunWith(AppTestRunner.class)
public class OpenAppTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void webAppFromHomePageOpensInSandbox() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        String address = server.baseUrl() + "/pages/docs.html";
        // appType "2" with isSensitive "0" takes the web path with no trust check. The sandbox
        // intent carries an AccessApp whose appUrl is the given address.
        String reply = TestApp.callBridge(TestApp.webView(home), "openApp",
                new JSONObject().put("appCode", "docs").put("appName", "文档中心").put("appType", "2")
                        .put("appAddress", address).put("isSensitive", "0"));
        assertTrue(reply, TestApp.isSuccess(reply));
        Intent box = nextStarted(HtmlBoxActivity.class);
        assertEquals(address, ((AccessApp) box.getSerializableExtra(RouterConstants.ACCESS_APP_KEY)).getAppUrl());
        // Building the sandbox from that intent shows that the address is actually loaded, not
        // just passed along.
        HtmlBoxActivity page = Robolectric.buildActivity(HtmlBoxActivity.class, box).setup().get();
        assertEquals(address, shadowOf(TestApp.webView(page)).getLastLoadedUrl());
    }

    @Test
    public void installedNativeAppLaunchedWithAuthUri() throws Exception {
        // The mail app counts as installed once an activity that accepts VIEW intents for the
        // examplemail scheme is registered; without this, openApp takes the download path.
        ComponentName auth = new ComponentName("com.example.mail", "com.example.mail.AuthActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(auth);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("examplemail");
        pm.addIntentFilterForActivity(auth, filter);
        HomeActivity home = loginToHome(launchIntent());

        assertTrue(openApp(home, "mail"));
        // The launch intent is found by its package. Its data URI carries the user id, the current
        // token (still valid on the server) and the device id as query parameters.
        Intent launch = nextStarted(i -> "com.example.mail".equals(i.getPackage()));
        Uri uri = launch.getData();
        assertEquals("examplemail", uri.getScheme());
        assertEquals("zhangsan", uri.getQueryParameter("userId"));
        assertEquals(AccountManager.getAccessToken(), uri.getQueryParameter("token"));
        assertTrue(server.isTokenValid(uri.getQueryParameter("token")));
        assertEquals(DeviceUtils.getDeviceId(), uri.getQueryParameter("deviceId"));
    }

    @Test
    public void missingNativeAppDownloadedAndInstallPrompted() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        boolean[] done = new boolean[1];
        // With no activity registered for the mail scheme, openApp first asks whether to download.
        AccessAppHelper.openApp(home, "mail", () -> done[0] = true);
        // Dialogs are matched by their exact message text, built from the app name and the string
        // resources.
        AlertDialog download = waitDialog("企业邮箱" + home.getString(com.renrirex.feature.appstore.R.string.not_installed_prompt_to_install));
        download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog install = waitDialog(home.getString(com.renrirex.feature.appstore.R.string.download_ends_prompt_install, "企业邮箱"));
        // The callback has not run between the two dialogs; it only runs once the install is
        // confirmed.
        assertFalse(done[0]);
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(done[0]);
        // Installing shows up as a started intent with the APK MIME type, and the server logged
        // the package download.
        Intent installIntent = nextStarted(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertNotNull("install intent", installIntent);
        assertTrue(server.requests().contains("GET /packages/mail.apk"));
    }

    @Test
    public void uniAppDownloadedReleasedOpenedThenReopenedWithoutDownload() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        // Taken as a baseline, because the SDK's history may already hold entries from earlier
        // tests.
        int opened = DCUniMPSDK.getInstance().getOpenHistory().size();
        assertTrue(openApp(home, "meeting"));
        // The first open downloads the package, releases it under its app id, and opens it with
        // the user's id, name and token in the extra data.
        assertTrue(DCUniMPSDK.getInstance().isExistsApp("__UNI__5A1C0E2"));
        List<UniMP> history = DCUniMPSDK.getInstance().getOpenHistory();
        assertEquals(opened + 1, history.size());
        UniMP mp = history.get(history.size() - 1);
        assertEquals("__UNI__5A1C0E2", mp.getAppid());
        assertEquals("zhangsan", mp.getExtraData().getString("userId"));
        assertEquals("张三", mp.getExtraData().getString("userName"));
        assertEquals(AccountManager.getAccessToken(), mp.getExtraData().getString("token"));
        long downloads = server.requests().stream().filter(r -> r.endsWith("/packages/meeting.wgt")).count();
        assertTrue(downloads > 0);

        // A second open adds another history entry but makes no new package request, because the
        // released app already exists.
        assertTrue(openApp(home, "meeting"));
        assertEquals(opened + 2, DCUniMPSDK.getInstance().getOpenHistory().size());
        assertEquals(downloads, server.requests().stream().filter(r -> r.endsWith("/packages/meeting.wgt")).count());
    }

    @Test
    public void uniAppWithoutPackageUrlStillAnswers() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        AccessApp meeting = appInfo("meeting");
        // An empty appUrl leaves nothing to download; the callback must still run, and the message
        // is shown on home.
        meeting.setAppUrl("");
        boolean[] done = new boolean[1];
        AccessAppHelper.openApp(home, meeting, () -> done[0] = true);
        TestApp.waitFor("openApp answer", () -> done[0]);
        TestApp.waitMessage(home, "无下载地址");
    }

    @Test
    public void sensitiveAppOnUntrustedDeviceTrustedBySmsCode() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        String deviceId = DeviceUtils.getDeviceId();
        boolean[] done = new boolean[1];
        // salary is sensitive, so on a device the server has not trusted, openApp shows the trust
        // dialog instead of opening the app.
        AccessAppHelper.openApp(home, "salary", () -> done[0] = true);
        DialogFragment trust = waitTrustDialog(home);
        View root = trust.getDialog().getWindow().getDecorView();
        TestApp.clickText(root, com.renrirex.qdgandroid.R.string.get_sms_code);
        // The code is sent asynchronously after the button click, so the test polls the server for
        // it by device id.
        TestApp.waitFor("sms code", () -> server.issuedSmsCode(deviceId) != null);
        String code = server.issuedSmsCode(deviceId);
        EditText input = root.findViewById(com.renrirex.qdgandroid.R.id.dialog_code_et_code);

        // A wrong code is made by taking whichever of two fixed values differs from the issued
        // one: an issued 000000 gives 111111, and anything else gives 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        root.findViewById(com.renrirex.qdgandroid.R.id.dialog_code_btn_confirm).performClick();
        // The failed bind leaves the device untrusted, the dialog still showing and no sandbox
        // started.
        TestApp.waitMessage(home, "设备绑定失败，请重新尝试");
        assertFalse(server.isDeviceTrusted("zhangsan", deviceId));
        assertTrue(trust.getDialog().isShowing());
        assertNull(nextStarted(HtmlBoxActivity.class));

        input.setText(code);
        // Without this wait, the second click would fall inside the throttle interval and be
        // ignored.
        Thread.sleep(ViewBindingAdapter.CLICK_INTERVAL); // the button takes one click per interval
        root.findViewById(com.renrirex.qdgandroid.R.id.dialog_code_btn_confirm).performClick();
        // The correct code trusts the device and then opens the app, so the callback runs and the
        // sandbox starts for salary.
        TestApp.waitFor("app opened", () -> done[0]);
        assertTrue(server.isDeviceTrusted("zhangsan", deviceId));
        Intent box = nextStarted(HtmlBoxActivity.class);
        assertEquals("salary", ((AccessApp) box.getSerializableExtra(RouterConstants.ACCESS_APP_KEY)).getAppCode());
    }

    @Test
    public void trustDialogCancelledAnswersWithoutOpening() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        boolean[] done = new boolean[1];
        AccessAppHelper.openApp(home, "salary", () -> done[0] = true);
        DialogFragment trust = waitTrustDialog(home);
        // Cancel runs the callback at once, with no waiting, and opens nothing.
        TestApp.clickText(trust.getDialog().getWindow().getDecorView(), com.renrirex.qdgandroid.R.string.btn_cancel);
        assertTrue(done[0]);
        assertNull(nextStarted(HtmlBoxActivity.class));
    }

    @Test
    public void trustDialogClosesAfterRotation() {
        // A bare FragmentActivity hosts the dialog, so only the dialog's own behaviour across
        // recreation is tested.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new DeviceTrustDialog("13800000000", trusted -> { }).show(host.get().getSupportFragmentManager(), "DeviceTrustDialog");
        TestApp.settle();
        host.recreate();
        TestApp.settle();
        // After recreate no fragment is found under the tag, so the dialog is not restored.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("DeviceTrustDialog"));
    }

    @Test
    public void unknownTrustCodeShowsServerMessageAndAnswers() throws Exception {
        HomeActivity home = loginToHome(launchIntent());
        // With the token expired, the request for the sensitive app is refused. openApp shows the
        // server's message, still answers and opens nothing.
        server.expireToken(AccountManager.getAccessToken());
        boolean[] done = new boolean[1];
        AccessAppHelper.openApp(home, "salary", () -> done[0] = true);
        TestApp.waitFor("openApp answer", () -> done[0]);
        TestApp.waitMessage(home, "令牌已过期，请重新登录");
        assertNull(nextStarted(HtmlBoxActivity.class));
    }

    @Test
    public void deepLinkLoggedInOpensApp() throws Exception {
        loginToHome(launchIntent());
        // The deep link names the app by appCode. When logged in, AuthActivity opens that app in
        // the sandbox and finishes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qdgandroid://auth?appCode=docs"));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, link).setup().get();
        Intent[] box = new Intent[1];
        TestApp.waitFor("sandbox", () -> (box[0] = nextStarted(HtmlBoxActivity.class)) != null);
        assertEquals("docs", ((AccessApp) box[0].getSerializableExtra(RouterConstants.ACCESS_APP_KEY)).getAppCode());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void deepLinkLoggedOutOpensAppAfterLogin() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qdgandroid://auth?appCode=docs"));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, link).setup().get();
        // When logged out, AuthActivity finishes at once, records in preferences that the request
        // came from a third-party app, and starts the launch page.
        assertTrue(auth.isFinishing());
        assertTrue(SharePrefUtils.getInstance(AuthActivity.SP_THIRD_AUTH).getBoolean(AuthActivity.IS_FROM_THIRD_APP));
        Intent launch = nextStarted(LaunchActivity.class);
        assertNotNull("launch page", launch);

        // Logging in from that launch intent uses up the flag: the app opens after login and the
        // flag reads false again.
        loginToHome(launch);
        Intent[] box = new Intent[1];
        TestApp.waitFor("sandbox", () -> (box[0] = nextStarted(HtmlBoxActivity.class)) != null);
        assertEquals("docs", ((AccessApp) box[0].getSerializableExtra(RouterConstants.ACCESS_APP_KEY)).getAppCode());
        assertFalse(SharePrefUtils.getInstance(AuthActivity.SP_THIRD_AUTH).getBoolean(AuthActivity.IS_FROM_THIRD_APP));
    }

    @Test
    public void deepLinkWithUnknownOrNoAppCodeEndsTheScreen() throws Exception {
        loginToHome(launchIntent());
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("qdgandroid://auth?appCode=nosuchapp"));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, unknown).setup().get();
        // An unknown code ends the screen once the lookup answers, with no activity started.
        TestApp.waitFor("unknown app answered", auth::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A link with no appCode, with or without other parameters, ends the screen during setup.
        for (String link : new String[]{"qdgandroid://auth", "qdgandroid://auth?from=mail"}) {
            auth = Robolectric.buildActivity(AuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertTrue(link, auth.isFinishing());
        }
    }

    @Test
    public void brokenLoginOnCheckedScreenGoesToLaunchPage() {
        // a restored screen in a new process: the stored logged-in flag, but no user data or token
        AccountManager.loadUserData(); // the holder as a new process has it (empty cache)
        // A login flag with no user data is a broken session, so HomeActivity starts the launch
        // page and finishes.
        UserAPI.setLoginStatus(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull("launch page", nextStarted(LaunchActivity.class));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aidlOpenAppFromBoundUniClient() throws Exception {
        loginToHome(launchIntent());
        Intent bind = new Intent("com.renrirex.feature.app.aidl").setPackage(app.getPackageName());
        IBinder binder = Robolectric.buildService(AccessAppService.class).create().get().onBind(bind);
        // Registers the service's binder for this intent, so a bindService with it inside the app
        // connects to the real AccessAppService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AccessAppService.class), binder);
        com.alibaba.fastjson.JSONObject options = new com.alibaba.fastjson.JSONObject();
        options.put("appCode", "docs");
        Object[] answer = new Object[1];
        // the page gets the answer as it is when the callback runs
        UniSDKEngine.callModuleMethod(app, "XmModule", "openApp", options, data -> answer[0] = new HashMap<>((Map<?, ?>) data));
        TestApp.waitFor("module answer", () -> answer[0] != null);
        assertEquals(1, ((Map<?, ?>) answer[0]).get("code"));

        // The service starts AccessAppActivity with the AccessApp under KEY_APP. Building that
        // activity starts the sandbox and finishes it.
        Intent middle = nextStarted(AccessAppActivity.class);
        assertEquals("docs", ((AccessApp) middle.getSerializableExtra(AccessAppHelper.KEY_APP)).getAppCode());
        AccessAppActivity page = Robolectric.buildActivity(AccessAppActivity.class, middle).setup().get();
        Intent[] box = new Intent[1];
        TestApp.waitFor("sandbox", () -> (box[0] = nextStarted(HtmlBoxActivity.class)) != null);
        assertTrue(page.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private Intent launchIntent() {
        return new Intent(app, LaunchActivity.class);
    }

    /** From the app's start (privacy agreement accepted before): login page, login through the page's bridge, home shown. */
    private HomeActivity loginToHome(Intent launchIntent) {
        // Must come first, so the launch goes on to the login page.
        TestApp.consentGiven();
        TestApp.logIn(TestApp.openLoginPage(launchIntent), "zhangsan", "123456");
        HomeActivity home = TestApp.buildStarted(HomeActivity.class);
        // Home is ready only once its decor view contains a WebView, which bridge calls need.
        TestApp.waitFor("home page", () -> TestApp.findWebView(home.getWindow().getDecorView()) != null);
        return home;
    }

    /** AccessAppHelper.openApp by code, as the program calls it; true once it has answered. */
    private static boolean openApp(HomeActivity home, String appCode) {
        boolean[] done = new boolean[1];
        AccessAppHelper.openApp(home, appCode, () -> done[0] = true);
        TestApp.waitFor("openApp " + appCode, () -> done[0]);
        return done[0];
    }

    private static AccessApp appInfo(String appCode) {
        AccessApp[] found = new AccessApp[1];
        // Uses the same request the program uses. The wait ends only when the callback delivers
        // non-null data.
        AppstoreRequest.getAppInfoByAppCode(appCode, r -> found[0] = r.getData());
        TestApp.waitFor("app info " + appCode, () -> found[0] != null);
        return found[0];
    }

    private static AlertDialog waitDialog(String message) {
        // Passes only when the latest dialog is a showing AlertDialog whose message view matches
        // the text exactly; an older dialog or a different message keeps the wait going.
        TestApp.waitFor("dialog " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (!(d instanceof AlertDialog) || !d.isShowing()) {
                return false;
            }
            TextView text = d.findViewById(android.R.id.message);
            return text != null && message.contentEquals(text.getText());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static DialogFragment waitTrustDialog(HomeActivity home) {
        TestApp.waitFor("trust dialog",
                () -> home.getSupportFragmentManager().findFragmentByTag("DeviceTrustDialog") != null);
        // Settles after the fragment appears, so its dialog and views exist before the caller
        // calls getDialog.
        TestApp.settle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DeviceTrustDialog");
    }

    private Intent nextStarted(Class<?> cls) {
        // Matches by component class name; intents without a component, such as implicit ones,
        // never match.
        return nextStarted(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** Takes started activities until one that matches; null when none is queued. */
    private Intent nextStarted(Predicate<Intent> match) {
        Intent next;
        // Every intent read is removed from the queue, including ones that do not match, so one
        // call can drop starts that a later call would have wanted.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (match.test(next)) {
                return next;
            }
        }
        return null;
    }
}
