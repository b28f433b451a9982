/*
 * Robolectric tests that drive the app's quick-unlock and quick-login settings end to end. Each
 * test logs in through the launch and login pages with loginToHome, and opens a settings page
 * through the home page's accountAndSafety bridge call. It then toggles a switch and relaunches
 * LaunchActivity to check which authentication page is started and where its result leads. No
 * activity starts by itself: each step takes the intent the previous activity queued (nextStarted
 * or waitStarted), builds it with Robolectric, and hands its result back with deliver. The tests
 * read the stored settings back directly through QuickAuthHelper and LocaleUtils.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.common.widget.patternlockview.PatternLockUtils;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.router.RouterConstants;
import com.renrirex.xm.router.entity.AccessApp;
import com.example.feature.face.bd.FaceCollectActivity;
import com.example.feature.face.bd.FaceHelper;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import android.Manifest;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.app.LocaleManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Account security: quick login/unlock by gesture, fingerprint, face, voiceprint; language switch. */
@RunWith(AppTestRunner.class)
public class SecurityTest {

    @Before
    public void setUp() {
        // Points the app at the AppServer before any activity is built; the server object is
        // shared by every test in the JVM.
        TestApp.server();
        // Consent is stored up front, so LaunchActivity skips the agreement dialog and goes on to
        // the login page that loginToHome waits for.
        TestApp.consentGiven();
    }

    // ------------------------------------------------------------------------------------------ gesture

    @Test
    public void gestureUnlockFromSettingsToRelaunch() {
        // Every test builds its own logged-in state from the launch screen; the returned home
        // activity hosts the WebView used for bridge calls.
        Activity home = loginToHome("zhangsan", "123456");
        Activity unlock = openSettingsPage(home, R.string.btn_unlock_settings);

        // switch on: no pattern yet, so the setting page opens
        SwitchCompat sw = switchFor(unlock, R.string.btn_gestures_password);
        sw.performClick();
        TestApp.settle();
        // nextStarted takes the head of the started-activity queue, so the pattern page must be
        // the very next start after the switch click.
        Intent setIntent = nextStarted(CommonFragmentActivity.class);
        Activity lock = Robolectric.buildActivity(CommonFragmentActivity.class, setIntent).setup().get();
        PatternLockView view = lock.findViewById(com.renrirex.feature.common.R.id.fm_gesture_patter_lock_view);
        draw(view, 0, 1, 2);            // fewer than 4 dots: refused
        draw(view, 0, 1, 2, 5);
        draw(view, 0, 1, 2, 4);         // second draw differs: starts over
        // After the mismatch the page stays open, so the next two identical draws form a new
        // first-and-confirm pair.
        assertFalse(lock.isFinishing());
        draw(view, 0, 1, 2, 5, 8);
        draw(view, 0, 1, 2, 5, 8);
        // The page finishes only after the confirming draw matches; waitFor keeps advancing the
        // main looper past the page's delays.
        TestApp.waitFor("pattern set", lock::isFinishing);
        // Robolectric never returns results on its own, so the unlock page only sees the pattern
        // page's result through deliver, before the stored state is checked.
        deliver(unlock, setIntent, lock);
        assertTrue(QuickAuthHelper.enableGestureUnlock());
        assertNotNull(QuickAuthHelper.getUnlockGesturePattern());

        // relaunch: the gesture is asked, the right one opens home
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With gesture unlock on, LaunchActivity queues the gesture page instead of home;
        // waitStarted returns it once it heads the queue.
        Intent authIntent = waitStarted(CommonFragmentActivity.class);
        Activity auth = Robolectric.buildActivity(CommonFragmentActivity.class, authIntent).setup().get();
        // These are the same five dots that were set above, so authentication succeeds and the
        // page finishes with RESULT_OK.
        draw(auth.findViewById(com.renrirex.feature.common.R.id.fm_gesture_patter_lock_view), 0, 1, 2, 5, 8);
        TestApp.waitFor("auth done", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // LaunchActivity moves on to home only after it receives that result.
        deliver(launch, authIntent, auth);
        waitStarted(HomeActivity.class);
    }

    @Test
    public void fiveWrongGesturesFallBackToLoginPage() {
        loginToHome("zhangsan", "123456");
        // Writes the stored pattern and flag directly, skipping the settings flow that the first
        // test covers.
        setUnlockGesture(0, 1, 2, 5, 8);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent authIntent = waitStarted(CommonFragmentActivity.class);
        Activity auth = Robolectric.buildActivity(CommonFragmentActivity.class, authIntent).setup().get();
        PatternLockView view = auth.findViewById(com.renrirex.feature.common.R.id.fm_gesture_patter_lock_view);
        // Four wrong attempts each leave the page open with an alert, whose positive button must
        // be clicked before the next draw.
        for (int i = 0; i < 4; i++) {
            // 0, 3, 6, 7 never matches the stored 0, 1, 2, 5, 8.
            draw(view, 0, 3, 6, 7);
            assertFalse(auth.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The fifth wrong draw ends the page with RESULT_CANCELED instead of showing another
        // alert.
        draw(view, 0, 3, 6, 7);
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
        deliver(launch, authIntent, auth);
        // The cancelled result sends LaunchActivity to the login page, yet the user stays logged
        // in, unlike the forgotten-gesture path below.
        waitStarted(InnerBoxActivity.class);
        assertTrue(UserAPI.getLoginStatus());
    }

    @Test
    public void forgotGestureLogsOut() {
        loginToHome("zhangsan", "123456");
        setUnlockGesture(0, 1, 2, 5, 8);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent authIntent = waitStarted(CommonFragmentActivity.class);
        Activity auth = Robolectric.buildActivity(CommonFragmentActivity.class, authIntent).setup().get();
        // The forget link finishes the page at once, with no dialog and no drawing.
        auth.findViewById(com.renrirex.feature.common.R.id.fm_gesture_tv_forget_gesture).performClick();
        assertTrue(auth.isFinishing());
        deliver(launch, authIntent, auth);
        waitStarted(InnerBoxActivity.class);
        // Forgetting the gesture logs the user out and also turns gesture unlock off.
        assertFalse(UserAPI.getLoginStatus());
        assertFalse(QuickAuthHelper.enableGestureUnlock());
    }

    // ------------------------------------------------------------------------------------------ fingerprint

    @Test
    public void fingerprintLoginSwitch() throws Exception {
        BiometricManager bm = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ShadowBiometricManager sbm = Shadow.extract(bm);
        // Makes the biometric shadow report that strong biometrics can authenticate; this is set
        // before the settings page is built.
        sbm.setCanAuthenticate(true);
        sbm.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Activity home = loginToHome("zhangsan", "123456");
        Activity settings = openSettingsPage(home, R.string.btn_login_settings);
        SwitchCompat sw = switchFor(settings, R.string.btn_fingerprint_password);
        // The row holding the switch must be shown in this device setup.
        assertEquals(View.VISIBLE, ((View) sw.getParent()).getVisibility());

        // switched on: the prompt asks for the finger; an error turns the switch back off
        sw.performClick();
        TestApp.settle();
        // Robolectric records the BiometricPrompt that the switch opened; the session is then
        // completed by hand.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_CANCELED, "取消");
        TestApp.settle();
        assertFalse(sw.isChecked());
        assertFalse(QuickAuthHelper.enableFingerprintLogin());

        // A second attempt, completed successfully this time, leaves both the switch and the
        // stored flag on.
        sw.performClick();
        TestApp.settle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        TestApp.settle();
        assertTrue(sw.isChecked());
        assertTrue(QuickAuthHelper.enableFingerprintLogin());

        // the login page reads the same switches
        JSONObject info = TestApp.replyJson(TestApp.callBridge(TestApp.webView(home),
                "getBiologicalLoginInfo", new JSONObject()));
        // The bridge reports each setting as a string code; in this test only fingerprint login
        // was switched on.
        assertEquals("1", info.getString("isOpenFingerLogin"));
        assertEquals("0", info.getString("isOpenGestureLogin"));
        assertEquals("2", info.getString("isOpenFaceLogin"));
        assertEquals("0", info.getString("isOpenVoiceLogin"));
    }

    // ------------------------------------------------------------------------------------------ face

    @Test
    public void faceUnlockMatchesLoggedInUser() {
        // A 1920x1080 front camera is registered before login so that the face row is shown, as
        // the visibility check below requires.
        TestApp.addFrontCamera();
        Activity home = loginToHome("zhangsan", "123456");
        Activity unlock = openSettingsPage(home, R.string.btn_unlock_settings);
        SwitchCompat sw = switchFor(unlock, R.string.btn_face_recognition);
        assertEquals(View.VISIBLE, ((View) sw.getParent()).getVisibility());
        sw.performClick();
        TestApp.settle();
        // Turning face unlock on stores the flag at once, with no enrolment page in between.
        assertTrue(QuickAuthHelper.enableFaceUnlock());

        // Camera permission is granted before the relaunch that starts the face collection page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With face unlock enabled, LaunchActivity queues the face collection page first.
        Intent faceIntent = waitStarted(FaceCollectActivity.class);
        FaceCollectActivity face = Robolectric.buildActivity(FaceCollectActivity.class, faceIntent).setup().get();
        // the SDK stand-in refuses the licence; detection results are handed in behind it
        assertFalse(FaceSDKManager.getInstance().isInitialized());
        // Feeds one captured image as if detection had finished; the page then sends it off for
        // comparison.
        detect(face, "RkFDRS16aGFuZ3Nhbi0wMDAx");
        TestApp.waitFor("face compared", face::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // The comparison must have reached the server: some recorded request ends with
        // /S_BE_TM_201.
        assertTrue(TestApp.server().requests().stream().anyMatch(r -> r.endsWith("/S_BE_TM_201")));
        deliver(launch, faceIntent, face);
        waitStarted(HomeActivity.class);
    }

    @Test
    public void faceOfAnotherPersonIsRetriedThenCancelled() {
        loginToHome("zhangsan", "123456");
        // The face page is built straight from FaceHelper's authentication intent, without going
        // through LaunchActivity.
        FaceCollectActivity face = Robolectric.buildActivity(FaceCollectActivity.class,
                FaceHelper.getFaceAuthIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Five detections of the same image: each of the first four brings up a retry alert that
        // is accepted, and the fifth ends the page.
        for (int i = 1; i <= 5; i++) {
            // n copies i because the lambda below can only capture an effectively final local.
            int n = i;
            detect(face, "T1RIRVItRkFDRQ==");
            if (i < 5) {
                TestApp.waitFor("retry dialog " + n, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                assertFalse(face.isFinishing());
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                TestApp.settle();
            }
        }
        // After the fifth detection no alert is accepted; the page must finish by itself with
        // RESULT_CANCELED.
        TestApp.waitFor("gave up", face::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(face).getResultCode());
    }

    // ------------------------------------------------------------------------------------------ voiceprint

    @Test
    public void voiceprintSwitchOpensEnrolmentWhenNoneRecorded() {
        Activity home = loginToHome("zhangsan", "123456");
        Activity settings = openSettingsPage(home, R.string.btn_login_settings);
        SwitchCompat sw = switchFor(settings, R.string.btn_voiceprint_recognition);
        assertEquals(View.VISIBLE, ((View) sw.getParent()).getVisibility());
        // With no voiceprint recorded, the click asks the server, turns the switch back off and
        // opens enrolment instead of enabling login.
        sw.performClick();
        TestApp.waitFor("voiceprint asked", () -> !sw.isChecked());
        // The check went through the server: a request ending with /S_BE_TM_74 was recorded.
        assertTrue(TestApp.server().requests().stream().anyMatch(r -> r.endsWith("/S_BE_TM_74")));
        assertFalse(QuickAuthHelper.enableVoiceprintLogin());
        Intent enrol = waitStarted(HtmlBoxActivity.class);
        // Enrolment runs in an HTML box, identified by the AccessApp passed under ACCESS_APP_KEY,
        // whose app code must be com.qdg.vpr.
        assertEquals("com.qdg.vpr", ((AccessApp) enrol.getSerializableExtra(RouterConstants.ACCESS_APP_KEY)).getAppCode());
    }

    // ------------------------------------------------------------------------------------------ language

    @Test
    public void languageSwitchToEnglishRelaunches() {
        // Language switching depends on this flag; the finally block turns it back off so that
        // later tests see the default.
        AppstoreAPI.enableLanguageChange(true);
        // The platform applies the app's locales (AppCompatDelegate.setApplicationLocales) to its resources;
        // Robolectric only stores them, so the test does that part. The app starts in Chinese.
        RuntimeEnvironment.setQualifiers("+zh");
        try {
            Activity home = loginToHome("zhangsan", "123456");
            // Chinese resources are active, so home shows the Chinese label.
            assertNotNull(TestApp.findText(home.getWindow().getDecorView(), "我的"));
            String reply = TestApp.callBridge(TestApp.webView(home), "changeLanguage", new JSONObject());
            assertTrue(reply, TestApp.isSuccess(reply));
            // The changeLanguage bridge call queues the language page as the next start.
            Activity page = Robolectric.buildActivity(CommonFragmentActivity.class, nextStarted(CommonFragmentActivity.class))
                    .setup().get();
            TestApp.settle();
            View save = page.findViewById(R.id.fm_language_tv_save);
            assertEquals("保存", ((android.widget.TextView) save).getText().toString());
            // Save stays disabled until a different language is picked.
            assertFalse(save.isEnabled());
            clickRow(page, com.renrirex.xm.utils.R.string.lang_en);
            assertTrue(save.isEnabled());
            save.performClick();
            TestApp.settle();
            Intent relaunch = waitStarted(HomeActivity.class);
            // Home is relaunched with FLAG_ACTIVITY_CLEAR_TASK, so the whole task is rebuilt in
            // the new language.
            assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertTrue(page.isFinishing());
            LocaleManager lm = RuntimeEnvironment.getApplication().getSystemService(LocaleManager.class);
            // The choice reaches the platform's LocaleManager as the tag en.
            assertEquals("en", lm.getApplicationLocales().toLanguageTags());
            RuntimeEnvironment.setQualifiers("+en");

            // The relaunched home is built only after the English qualifiers are applied, so its
            // resources resolve in English.
            Activity relaunched = Robolectric.buildActivity(HomeActivity.class, relaunch).setup().get();
            TestApp.settle();
            assertEquals("Language", relaunched.getString(R.string.title_language));
            View root = relaunched.getWindow().getDecorView();
            assertNotNull(TestApp.findText(root, "Me"));
            assertNotNull(TestApp.findText(root, "Home"));
            assertNull(TestApp.findText(root, "我的"));
        } finally {
            // Restores Chinese and the flag even when an assertion fails, so the stored language
            // does not carry over into other tests.
            LocaleUtils.changeLanguage(LanguageDefine.LANG_ZH);
            AppstoreAPI.enableLanguageChange(false);
        }
    }

    @Test
    public void systemLanguageChoiceFollowsTheDevice() {
        // the device (Robolectric) speaks English, the app Chinese
        LocaleUtils.changeLanguage(LanguageDefine.LANG_ZH);
        try {
            LocaleUtils.changeLanguage(LanguageDefine.LANGUAGE_SYSTEM);
            // LANGUAGE_SYSTEM makes getLanguage report the device language rather than the app's
            // last explicit choice.
            assertEquals("en", LocaleUtils.getLanguage());
        } finally {
            LocaleUtils.changeLanguage(LanguageDefine.LANG_ZH);
        }
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** The state the settings page leaves once a pattern is set (see gestureUnlockFromSettingsToRelaunch). */
    static void setUnlockGesture(int... dots) {
        // A 3x3 view is built only so that patternToMD5 hashes the dots in the same form the
        // settings page stores; dot d maps to row d / 3 and column d % 3, so 5 becomes Dot(1, 2).
        PatternLockView v = new PatternLockView(RuntimeEnvironment.getApplication());
        v.setDotCount(3);
        java.util.List<PatternLockView.Dot> pattern = new java.util.ArrayList<>();
        for (int d : dots) {
            pattern.add(new PatternLockView.Dot(d / 3, d % 3));
        }
        QuickAuthHelper.saveUnlockGesturePattern(PatternLockUtils.patternToMD5(v, pattern));
        // The flag is set after the pattern is saved, so gesture unlock is never on without a
        // stored pattern.
        QuickAuthHelper.enableGestureUnlock(true);
    }

    /** The SDK's detection finishing with one image (keys are "type_index_score"). */
    static void detect(FaceCollectActivity face, String base64) {
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put("src_0_0.9", new ImageInfo(base64));
        // Calls the activity's completion callback directly with status OK, an empty message and
        // no other results; the single image is keyed src_0_0.9 and carries the given base64 text.
        face.onDetectCompletion(FaceStatusNewEnum.OK, "", new HashMap<>(), images);
        TestApp.settle();
    }



    /** From the launch screen through the login page (its own bridge call) to home. */
    static Activity loginToHome(String user, String password) {
        // The launch controller is not kept; only the login page it queues is needed.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Activity box = Robolectric.buildActivity(InnerBoxActivity.class, waitStarted(InnerBoxActivity.class)).setup().get();
        TestApp.logIn(box, user, password);
        // A successful login queues HomeActivity, and the final settle lets home's startup work
        // finish before it is returned.
        Activity h = Robolectric.buildActivity(HomeActivity.class, waitStarted(HomeActivity.class)).setup().get();
        TestApp.settle();
        return h;
    }

    /** Home page calls accountAndSafety, then the entry with the given text is opened. */
    static Activity openSettingsPage(Activity home, int entryText) {
        // Two pages are stacked: accountAndSafety queues the account-and-safety list, then
        // clicking the entry queues the requested page; each title is checked, so a wrong page
        // fails here.
        String reply = TestApp.callBridge(TestApp.webView(home), "accountAndSafety", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        Activity security = Robolectric.buildActivity(CommonFragmentActivity.class, nextStarted(CommonFragmentActivity.class))
                .setup().get();
        TestApp.settle();
        assertEquals(security.getString(R.string.title_account_safety), titleOf(security));
        clickRow(security, entryText);
        Activity page = Robolectric.buildActivity(CommonFragmentActivity.class, nextStarted(CommonFragmentActivity.class))
                .setup().get();
        TestApp.settle();
        assertEquals(page.getString(entryText), titleOf(page));
        return page;
    }

    /** Clicks the row (the nearest clickable view) holding the given text. */
    static void clickRow(Activity a, int text) {
        View v = TestApp.findText(a.getWindow().getDecorView(), a.getString(text));
        assertNotNull(a.getString(text), v);
        // Walks up from the matched text view to its first clickable ancestor, so the row must
        // have one.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestApp.settle();
    }

    static String titleOf(Activity a) {
        // Reads the title bar view shared by the app's page layouts.
        return String.valueOf(((android.widget.TextView) a.findViewById(com.renrirex.xm.base.R.id.tv_title_text)).getText());
    }

    static SwitchCompat switchFor(Activity a, int label) {
        View text = TestApp.findText(a.getWindow().getDecorView(), a.getString(label));
        assertNotNull(a.getString(label), text);
        // Only the label's direct parent is searched, so the switch must be a sibling of the
        // label; otherwise the AssertionError names the label.
        ViewGroup row = (ViewGroup) text.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwitchCompat) {
                return (SwitchCompat) row.getChildAt(i);
            }
        }
        throw new AssertionError("no switch next to " + a.getString(label));
    }

    /** Draws through the dots numbered row * 3 + column, as a finger would. */
    static void draw(PatternLockView view, int... dots) {
        // Every event uses the same down and event time.
        long t = SystemClock.uptimeMillis();
        // Each cell is a third of the view; dot d sits at the centre of column d % 3 and row d /
        // 3, so in a 300x300 view dot 5 lands at x 250, y 150.
        float cw = view.getWidth() / 3f;
        float ch = view.getHeight() / 3f;
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3) * cw + cw / 2;
            float y = (dots[i] / 3) * ch + ch / 2;
            // The first dot is sent as DOWN and the later ones as MOVE; the UP below ends the
            // gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // the page's reactions run after its 200/500 ms delays
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TestApp.settle();
    }

    /** Hands the finished activity's result to the activity that started it. */
    static void deliver(Activity caller, Intent started, Activity finished) {
        // Passes the finished activity's result code and data to the caller as the answer to the
        // started intent; the caller must be the activity that queued it.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestApp.settle();
    }

    static Intent nextStarted(Class<?> cls) {
        // Consumes the head of the queue and fails unless it targets cls; earlier unrelated starts
        // are not skipped.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent waitStarted(Class<?> cls) {
        // Unlike TestApp.waitStarted, this only peeks, so nothing is dropped while waiting; an
        // unrelated start ahead of cls makes the wait time out.
        TestApp.waitFor(cls.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
