/*
 * Tests the app's start under Robolectric against the shared AppServer: the lifecycle listeners
 * the init providers register, the privacy dialog on LaunchActivity (decline, process restore,
 * accept), the config fetch that stores the login page and the tab list with downloaded icons, the
 * quit dialog when the fetch fails, and how AppstoreENV picks the server address. LaunchActivity's
 * static STARTING flag is read by reflection to tell when a start has answered, since a second
 * start needs it clear. Requests are counted by prefix or suffix against baselines, and tearDown
 * restores the static env mode and server address the tests change.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.renrirex.feature.appstore.AppstoreENV;
import com.renrirex.feature.appstore.entity.bean.AppConfigItem;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.base.ENV_MODE;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The start (application, init providers, privacy step) and the config fetch of the launch screen. */
@RunWith(AppTestRunner.class)
public class LaunchTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Env mode and address are static; envAddressRules and serverDownShowsQuitDialog change
        // them, so both are put back for later tests.
        ENV.setEnvMode(ENV_MODE.PRODUCTION);
        AppstoreENV.setServeAddress(server.baseUrl());
    }

    @Test
    public void initProvidersRegisterLifecycleListeners() throws Exception {
        // The keys are the names of the providers that registered each listener in AppLifecycle's
        // private maps.
        assertTrue(lifecycleMap("logoutListeners").containsKey("AppstoreInitProvider"));
        assertTrue(lifecycleMap("logoutListeners").containsKey("PushInitProvider"));
        assertTrue(lifecycleMap("userReadyListeners").containsKey("PushInitProvider"));
        assertTrue(lifecycleMap("moduleInitInjects").containsKey("UniInitProvider"));
    }

    @Test
    public void declinePrivacyFinishesAndNextStartAsksAgain() {
        // Baseline of config requests; declining must add none.
        int before = configRequests();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestApp.settle();
        TestApp.clickText(TestApp.privacyDialog(activity), com.renrirex.feature.appstore.R.string.btn_refuse);
        assertTrue(activity.isFinishing());
        assertFalse(ConfigHelper.whetherAgree());
        assertEquals(before, configRequests());
        // declining frees the start-up flag: the next launch shows the agreement again
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestApp.settle();
        assertNotNull(TestApp.privacyDialog(again));
    }

    @Test
    public void privacyDialogAfterProcessRestore() {
        Bundle saved = new Bundle();
        // The state is saved after stop, as a backgrounded screen saves it before its process
        // dies.
        Robolectric.buildActivity(LaunchActivity.class).setup().pause().stop().saveInstanceState(saved);
        // a new process: the start-up flag starts cleared
        TestApp.setStatic(LaunchActivity.class, "STARTING", false);
        ActivityController<LaunchActivity> restored = Robolectric.buildActivity(LaunchActivity.class).setup(saved);
        TestApp.settle();
        // then the screen is turned while the agreement shows: it shows again
        restored.recreate();
        TestApp.settle();
        // Agreeing in the recreated screen's dialog must still store the agreement.
        TestApp.clickText(TestApp.privacyDialog(restored.get()), com.renrirex.feature.appstore.R.string.btn_agree);
        assertTrue(ConfigHelper.whetherAgree());
    }

    @Test
    public void acceptPrivacyStartsPushAndStoresConfigFromServer() throws Exception {
        TestApp.acceptPrivacy();
        assertTrue(ConfigHelper.whetherAgree());
        // PrivacyPolicyProvider: data collection allowed and push started in this application
        assertTrue(JCollectionAuth.getAuth(app));
        assertTrue(JPushInterface.isInited(app));

        // The config answers asynchronously, so the tabs are awaited.
        TestApp.waitFor("tabs stored", () -> !ConfigHelper.getHomeConfig().isEmpty());
        InnerApp login = ConfigHelper.getLoginConfig();
        assertEquals(server.baseUrl() + "/pages/login.html", login.getUrl());
        assertEquals("登录", login.getTitle());
        assertFalse(login.isShowTitle());

        List<AppConfigItem> tabs = ConfigHelper.getHomeConfig();
        List<String> titles = new ArrayList<>();
        for (AppConfigItem tab : tabs) {
            titles.add(tab.getTitle());
        }
        assertEquals(Arrays.asList("首页", "邮件", "我的"), titles);
        // icons: stored under /tab/<uuid>.png with the bytes the server sends for the config's icon URL
        JSONArray remote = new JSONArray(SharePrefUtils.getInstance(ConfigHelper.SP_CONFIG).getString("tab_list_remote"));
        File tabDir = FileUtils.getFileByPath("/tab");
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject item = remote.getJSONObject(i);
            assertIcon(tabDir, item.getString("defaultPicture"), tabs.get(i).getDefaultPicture());
            assertIcon(tabDir, item.getString("selectPicture"), tabs.get(i).getSelectPicture());
        }
    }

    @Test
    public void secondStartKeepsDownloadedIcons() {
        // Agreement stored beforehand, so the start goes straight to the config fetch with no
        // dialog.
        ConfigHelper.agreePrivacyAgreement();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestApp.waitFor("config stored", () -> !ConfigHelper.getHomeConfig().isEmpty());
        // The second start is made only after STARTING clears; while it is set, a new start does
        // not run the flow.
        TestApp.waitFor("config answered", () -> !starting());
        int iconGets = iconRequests();

        // the next start (the flag is free again once config answered) finds the icons it stored
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestApp.waitFor("config answered again", () -> !starting());
        // An unchanged icon count shows the second start used the stored files and downloaded
        // nothing.
        assertEquals(iconGets, iconRequests());
        assertEquals(3, ConfigHelper.getHomeConfig().size());
    }

    @Test
    public void serverDownShowsQuitDialog() throws Exception {
        ConfigHelper.agreePrivacyAgreement();
        int deadPort;
        // Port 0 takes a free port and the socket closes at once, so connections to that port are
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        AppstoreENV.setServeAddress("http://127.0.0.1:" + deadPort);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = waitForQuitDialog();

        // negative: ConfigNegativeProvider opens a browser (through the chooser)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.settle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The negative button opens a browser but leaves the launch screen running.
        assertFalse(activity.isFinishing());

        // positive: quit
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(activity.isFinishing());
        // Quitting after the failed fetch leaves no stored tab list.
        assertTrue(ConfigHelper.getHomeConfig().isEmpty());
    }

    @Test
    public void tabIconDownloadFailureFailsConfig() {
        ConfigHelper.agreePrivacyAgreement();
        // With one icon missing the whole config fails; the finally restores it because the server
        // is shared.
        server.setIconAvailable("mail_on", false);
        try {
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            waitForQuitDialog();
            assertTrue(server.requests().contains("GET /icons/mail_on.png"));
            // the tab list is stored only when every icon arrived, and the flow stops at the quit dialog
            assertTrue(ConfigHelper.getHomeConfig().isEmpty());
            // The raw list is not stored either, so the key reads as the empty string.
            assertEquals("", SharePrefUtils.getInstance(ConfigHelper.SP_CONFIG).getString("tab_list_remote"));
            TestApp.settle();
            // No next screen is started while the quit dialog shows.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        } finally {
            server.setIconAvailable("mail_on", true);
        }
    }

    @Test
    public void envAddressRules() {
        // The address from resources, used when no valid address is stored.
        String configured = app.getString(com.renrirex.xm.config.R.string.server_mobile_appstore);
        // a stored valid address wins over the configured one
        AppstoreENV.initService();
        assertEquals(server.baseUrl(), HttpManager.getInstance().getBaseUrl());
        assertEquals(server.baseUrl(), AppstoreENV.getAppstoreService());

        // a stored invalid address is skipped: the env mode picks the configured address
        AppstoreENV.setServeAddress("127.0.0.1:" + server.port());
        AppstoreENV.initService();
        assertEquals(configured, HttpManager.getInstance().getBaseUrl());
        assertEquals(configured, AppstoreENV.getAppstoreService());

        // test and dev without their own strings fall back to the production address and context
        ENV.setEnvMode(ENV_MODE.TEST);
        assertEquals(configured, AppstoreENV.getAppstoreService());
        assertEquals("/mobile-appstore", AppstoreENV.getAppstoreContext());
        // The static DEV address is changed for the check and put back in the finally.
        String dev = AppstoreENV.SERVICE_MOBILE_APPSTORE_DEV;
        AppstoreENV.SERVICE_MOBILE_APPSTORE_DEV = "http://10.0.2.2:8080";
        try {
            ENV.setEnvMode(ENV_MODE.DEV);
            AppstoreENV.initService();
            assertEquals("http://10.0.2.2:8080", HttpManager.getInstance().getBaseUrl());
        } finally {
            AppstoreENV.SERVICE_MOBILE_APPSTORE_DEV = dev;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static AlertDialog waitForQuitDialog() {
        // Only the latest dialog is checked; its message must be get_config_fail, so another
        // dialog fails the test.
        TestApp.waitFor("quit dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.renrirex.feature.appstore.R.string.get_config_fail),
                message.getText().toString());
        return dialog;
    }

    /** LaunchActivity's start-up flag: set while the flow runs, cleared once config answered. */
    private static boolean starting() {
        try {
            Field f = LaunchActivity.class.getDeclaredField("STARTING");
            f.setAccessible(true);
            // STARTING is a private static AtomicBoolean, read without changing it.
            return ((java.util.concurrent.atomic.AtomicBoolean) f.get(null)).get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int configRequests() {
        int n = 0;
        for (String r : server.requests()) {
            // Config requests are counted by this service suffix over all requests since the
            // server started.
            if (r.endsWith("/service/S_BE_TM_23")) {
                n++;
            }
        }
        return n;
    }

    private int iconRequests() {
        int n = 0;
        for (String r : server.requests()) {
            if (r.startsWith("GET /icons/")) {
                n++;
            }
        }
        return n;
    }

    private static void assertIcon(File tabDir, String url, String path) throws Exception {
        File file = new File(path);
        // Canonical files are compared so the check does not depend on how the path was written.
        assertEquals(tabDir.getCanonicalFile(), file.getParentFile().getCanonicalFile());
        assertTrue(file.getName().endsWith(".png"));
        byte[] served;
        // The icon is fetched again from the config's URL, and the stored file must hold the same
        // bytes.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> lifecycleMap(String name) throws Exception {
        Field f = AppLifecycle.class.getDeclaredField(name);
        f.setAccessible(true);
        // Reads a private map of the AppLifecycle singleton by its field name.
        return (Map<String, ?>) f.get(AppLifecycle.getInstance());
    }
}
