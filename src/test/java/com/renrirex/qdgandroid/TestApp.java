/*
 * Shared helpers for the Robolectric tests: one AppServer per JVM that the app is pointed at, and
 * waiting loops that advance the main looper while io threads answer. They also call the app's
 * JavaScript bridge by handing a bridge URL to a WebView's WebViewClient and reading back the
 * reply script it evaluates. Around these sit finders for text and WebViews in a view tree, launch
 * and login shortcuts, and device setup such as a front camera. server() must run before any
 * activity is built, so the app's address is set.
 */
package com.renrirex.qdgandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renrirex.feature.appstore.AppstoreENV;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.stubs.server.AppServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: the server stand-in (one per test JVM), waiting for async work, and the JS bridge. */
public final class TestApp {
    /**
     * Created on the first server() call and kept for the rest of the JVM.
     */
    private static AppServer server;

    private TestApp() {
    }

    /** Starts the server stand-in once and points the app at it through its own setting. */
    public static synchronized AppServer server() {
        try {
            if (server == null) {
                server = AppServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The address is set on every call, not only when the server is first started.
        AppstoreENV.setServeAddress(server.baseUrl());
        return server;
    }

    /**
     * The privacy agreement accepted earlier, as LaunchActivity's dialog does it on the first start
     * (StartTest covers the dialog): consent stored and PrivacyPolicyProvider told (push starts).
     */
    public static void consentGiven() {
        // Performs the same two steps the agreement dialog does, directly, so tests do without the
        // dialog.
        com.renrirex.feature.appstore.utils.helper.ConfigHelper.agreePrivacyAgreement();
        com.therouter.TheRouter.get(com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider.class)
                .privacyReady(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (HTTP calls answer on io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s wall-clock limit; each round advances the main looper by 20 ms and then sleeps 20
        // ms for io threads, so the condition is checked at most about 375 times.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // the app's own delays (e.g. the 200 ms before the login decision) run on the main looper's clock
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets pending main-looper work and short io work finish. */
    public static void settle() {
        // Ten rounds of draining the main looper with 30 ms sleeps give io threads at least 300 ms
        // to post back; the final idle runs anything posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does the WebView's part of a page calling a native method: hands the bridge URL the page's script would
     * load to the page's WebViewClient, then waits for the reply script and returns it.
     */
    public static String callBridge(WebView webView, String api, JSONObject param) {
        // The last script evaluated before the call is kept, so an earlier reply is not mistaken
        // for this one.
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        String url;
        try {
            // The param JSON is URL-encoded; onOk and onFail are the callback names the reply
            // script calls, and the nanoTime invokeID keeps each call distinct.
            url = "xm-services://?apiName=" + api + "&param=" + URLEncoder.encode(param.toString(), "UTF-8")
                    + "&success=onOk&fail=onFail&invokeID=t" + System.nanoTime();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The app handles xm-services URLs in its WebViewClient, so calling
        // shouldOverrideUrlLoading does what the page's script would trigger.
        client.shouldOverrideUrlLoading(webView, request(url));
        // A one-element array carries the reply out of the lambda, which can only capture
        // effectively final locals.
        String[] reply = new String[1];
        waitFor("reply to " + api, () -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            // Any new script that calls either callback ends the wait; failures are returned too,
            // so callers check isSuccess.
            if (js != null && !js.equals(before) && js.contains("onOk(") | js.contains("onFail(")) {
                reply[0] = js;
                return true;
            }
            return false;
        });
        return reply[0];
    }

    /** The JSON of a bridge reply `javascript:fn('id','json')`; the reply's callback name tells success. */
    public static JSONObject replyJson(String reply) {
        try {
            // For javascript:onOk('t1','{"k":1}') the text between "','" and the last "')" is
            // {"k":1}; escaped quotes and backslashes are restored before parsing, and a malformed
            // reply becomes an IllegalStateException carrying the reply.
            int start = reply.indexOf("','") + 3;
            String json = reply.substring(start, reply.lastIndexOf("')"));
            return new JSONObject(json.replace("\\'", "'").replace("\\\\", "\\"));
        } catch (Exception e) {
            throw new IllegalStateException(reply, e);
        }
    }

    public static boolean isSuccess(String reply) {
        // Success is read only from which callback the reply calls, not from its JSON.
        return reply.startsWith("javascript:onOk(");
    }

    public static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture and no headers, enough for the WebViewClient to
        // read the URL.
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Finds the view under root whose text is the given string resource's text, and clicks it. */
    public static void clickText(android.view.View root, int stringRes) {
        // The string is resolved with root's context, so it follows that context's locale.
        String text = root.getContext().getString(stringRes);
        android.view.View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        v.performClick();
        settle();
    }

    public static android.view.View findText(android.view.View v, String text) {
        // Depth-first and an exact match on the whole text; the root is tested first, then
        // children in order, and the first match wins.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets a private static field, for the process-wide flags a new process would start without. */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on type itself, not inherited ones.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Object current = f.get(null);
            // An AtomicBoolean field is updated in place, so references other code holds see the
            // new value; value must then be a Boolean.
            if (current instanceof java.util.concurrent.atomic.AtomicBoolean) {
                ((java.util.concurrent.atomic.AtomicBoolean) current).set((Boolean) value);
            } else {
                f.set(null, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until an activity of the given class is started (other starts before it are dropped) and takes it. */
    public static Intent waitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            Intent next;
            // Drains the queue: starts of other classes are consumed and lost, unlike
            // SecurityTest's peeking version.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the start of an activity of the given class (see waitStarted) and builds it. */
    public static <T extends Activity> T buildStarted(Class<T> cls) {
        // The activity is built from the intent that was actually started, so its extras reach it.
        return Robolectric.buildActivity(cls, waitStarted(cls)).setup().get();
    }

    /** The first WebView under v, or null. */
    public static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The WebView of the activity's window (the first one). */
    public static WebView webView(Activity activity) {
        // The search starts at the decor view, so the first WebView anywhere in the window is
        // used.
        WebView web = findWebView(activity.getWindow().getDecorView());
        org.junit.Assert.assertNotNull("no WebView", web);
        return web;
    }

    /** The root view of the privacy agreement dialog LaunchActivity shows on the first start. */
    public static android.view.View privacyDialog(LaunchActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("WebViewDialog");
        org.junit.Assert.assertTrue(f instanceof DialogFragment);
        // The decor view of the dialog's own window is returned, so text lookups search the
        // dialog, not the activity.
        return ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** First start from the launch screen: the privacy agreement dialog is accepted (the login page starts next). */
    public static ActivityController<LaunchActivity> acceptPrivacy() {
        // Consent must not have been given yet; otherwise no dialog fragment exists and
        // privacyDialog fails.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        settle();
        clickText(privacyDialog(launch.get()), com.renrirex.feature.appstore.R.string.btn_agree);
        return launch;
    }

    /**
     * Launches the app (consent given before) with the given intent (null: LaunchActivity's own) and builds the
     * login page it starts.
     */
    public static InnerBoxActivity openLoginPage(Intent launchIntent) {
        // A null intent builds LaunchActivity with its default intent; any starts queued before
        // the login page are dropped by waitStarted.
        Robolectric.buildActivity(LaunchActivity.class, launchIntent).setup();
        return buildStarted(InnerBoxActivity.class);
    }

    /** Logs in through the login page's bridge, as its script does; returns the (successful) reply. */
    public static String logIn(Activity loginPage, String user, String password) {
        String reply;
        try {
            reply = callBridge(webView(loginPage), "login", new JSONObject().put("user", user).put("password", password));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        // Fails the test, with the reply as the message, unless the bridge called onOk.
        org.junit.Assert.assertTrue(reply, isSuccess(reply));
        return reply;
    }

    /** Waits for a message on the activity's screen (ToastUtils shows it as a snackbar on the top activity). */
    public static void waitMessage(Activity activity, String message) {
        // Only this activity's view tree is polled, so the message must appear inside its window.
        waitFor("message " + message, () -> findText(activity.getWindow().getDecorView(), message) != null);
    }

    /** A front camera of 1920x1080, which face login and unlock need (QuickAuthHelper.supportFace, at least 1.6 MP). */
    public static void addFrontCamera() {
        // Front-facing characteristics with one 1920x1080 output size (about 2.07 MP, above the
        // 1.6 MP the face check needs), registered under camera id 1.
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics scc = Shadow.extract(cc);
        scc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        scc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        CameraManager cm = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("1", cc);
    }
}
