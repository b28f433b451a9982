package com.renrirex.qdgandroid;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrirex.feature.appstore.AppstoreENV;
import com.renrirex.stubs.server.AppServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: the server stand-in (one per test JVM), waiting for async work, and the JS bridge. */
public final class TestApp {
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
        AppstoreENV.setServeAddress(server.baseUrl());
        return server;
    }

    /**
     * The privacy agreement accepted earlier, as LaunchActivity's dialog does it on the first start
     * (StartTest covers the dialog): consent stored and PrivacyPolicyProvider told (push starts).
     */
    public static void consentGiven() {
        com.renrirex.feature.appstore.utils.helper.ConfigHelper.agreePrivacyAgreement();
        com.therouter.TheRouter.get(com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider.class)
                .privacyReady(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (HTTP calls answer on io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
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
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        String url;
        try {
            url = "xm-services://?apiName=" + api + "&param=" + URLEncoder.encode(param.toString(), "UTF-8")
                    + "&success=onOk&fail=onFail&invokeID=t" + System.nanoTime();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, request(url));
        String[] reply = new String[1];
        waitFor("reply to " + api, () -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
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
            int start = reply.indexOf("','") + 3;
            String json = reply.substring(start, reply.lastIndexOf("')"));
            return new JSONObject(json.replace("\\'", "'").replace("\\\\", "\\"));
        } catch (Exception e) {
            throw new IllegalStateException(reply, e);
        }
    }

    public static boolean isSuccess(String reply) {
        return reply.startsWith("javascript:onOk(");
    }

    public static WebResourceRequest request(String url) {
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
        String text = root.getContext().getString(stringRes);
        android.view.View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        v.performClick();
        settle();
    }

    public static android.view.View findText(android.view.View v, String text) {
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
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Object current = f.get(null);
            if (current instanceof java.util.concurrent.atomic.AtomicBoolean) {
                ((java.util.concurrent.atomic.AtomicBoolean) current).set((Boolean) value);
            } else {
                f.set(null, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
