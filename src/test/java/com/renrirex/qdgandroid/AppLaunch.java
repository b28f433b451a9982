package com.renrirex.qdgandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrirex.feature.appstore.AppstoreENV;
import com.renrirex.stubs.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program: the server stand-in (port: system property qdg.port, default 8089) and the app under
 * Robolectric from the manifest's LAUNCHER activity, then walks the launch flow as far as it goes (accepting the
 * privacy agreement) and prints what each screen shows. Not named *Test, so the default test run skips it:
 * <pre>mvn -o -q test -Dtest=AppLaunch -Dsurefire.failIfNoSpecifiedTests=false [-Dqdg.port=8089]</pre>
 */
@RunWith(AppTestRunner.class)
public class AppLaunch {
    /** How long the flow may stay on one screen before the walk stops there. */
    private static final long QUIET_MS = 10000;

    private final Set<Object> printed = new HashSet<>();
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        int port = Integer.getInteger("qdg.port", 8089);
        AppServer server = null;
        try {
            server = AppServer.start(port);
            say("server stand-in started at " + server.baseUrl() + server.context());
        } catch (BindException e) {
            say("port " + port + " is in use: using the server already running there");
        }
        String base = server != null ? server.baseUrl() : "http://127.0.0.1:" + port;
        // the app's own setting for its server address
        AppstoreENV.setServeAddress(base);

        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        if (launcher == null) {
            throw new AssertionError("the manifest has no LAUNCHER activity");
        }
        say("LAUNCHER activity " + launcher.activityInfo.name);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        open(main);

        String lastToast = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            boolean changed = false;
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                say("toast: " + toast);
            }
            for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing() && printed.add(dialog)) {
                    changed = true;
                    printDialog(dialog);
                    View agree = TestApp.findText(dialog.getWindow().getDecorView(),
                            app.getString(com.renrirex.feature.appstore.R.string.btn_agree));
                    if (agree != null) {
                        say("  -> clicking \"" + ((TextView) agree).getText() + "\"");
                        agree.performClick();
                    }
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                changed = true;
                open(next);
            }
            for (Activity a : screens) {
                if (!a.isFinishing() && printed.add(a.getClass().getName() + "|" + webUrls(a))) {
                    changed = true;
                    printActivity(a);
                }
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            }
        }
        say("nothing new for " + QUIET_MS / 1000 + " s: the flow stops here");
        for (Activity a : screens) {
            if (!a.isFinishing()) {
                say("on screen: " + a.getClass().getName());
            }
        }
        if (server != null) {
            say("server requests: " + server.requests());
            server.stop();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            say("started outside the app: " + intent);
            return;
        }
        String cls = intent.getComponent().getClassName();
        say("starting " + cls + (intent.getData() != null ? " data=" + intent.getData() : ""));
        Class<? extends Activity> type = Class.forName(cls).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        printed.add(cls + "|" + webUrls(activity));
        printActivity(activity);
    }

    private void printActivity(Activity a) {
        say("== screen " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        say("   title: " + a.getTitle());
        printTree(a.getWindow().getDecorView(), "   ");
    }

    private void printDialog(Dialog d) {
        say("== dialog " + d.getClass().getName() + " over " + (screens.isEmpty() ? "-" : screens.get(screens.size() - 1).getClass().getSimpleName()));
        printTree(d.getWindow().getDecorView(), "   ");
    }

    private static void printTree(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            say(indent + "web page: " + shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                say(indent + "text: " + t.getText());
            } else if (t instanceof EditText && t.getHint() != null) {
                say(indent + "input: (" + t.getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTree(g.getChildAt(i), indent);
            }
        }
    }

    private static String webUrls(Activity a) {
        StringBuilder sb = new StringBuilder();
        collectUrls(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectUrls(View v, StringBuilder sb) {
        if (v instanceof WebView) {
            sb.append(shadowOf((WebView) v).getLastLoadedUrl()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectUrls(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }
}
