// Stand-in for JPush (cn.jpush, not served by any registry). There is no push server here: it keeps
// what the app asks of the SDK so it can be read back. init starts push in this process only when
// data collection is allowed (JCollectionAuth); alias and badge need a started SDK and are kept in
// the SDK's preferences (as the alias is on the push server, the badge on the launcher).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;

import java.lang.ref.WeakReference;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_ALIAS_SEQ = "alias_sequence";
    private static final String KEY_BADGE = "badge_number";

    private static volatile boolean debugMode;
    /** The application push was started in; a new process (application) starts without push. */
    private static WeakReference<Context> initedApp = new WeakReference<>(null);

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static synchronized void init(Context context) {
        if (!JCollectionAuth.getAuth(context)) {
            Log.w(TAG, "init refused: collection not authorised");
            return;
        }
        initedApp = new WeakReference<>(context.getApplicationContext());
        if (debugMode) {
            Log.d(TAG, "push started");
        }
    }

    /** Whether init succeeded in this application. */
    public static synchronized boolean isInited(Context context) {
        Context app = initedApp.get();
        return app != null && app == context.getApplicationContext();
    }

    /**
     * Stores the alias at once and reports nothing back, whereas JPush sets it on its server
     * asynchronously and answers through JPushMessageReceiver.onAliasOperatorResult with the same
     * sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (!checkInited(context, "setAlias")) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ALIAS, alias)
                .putInt(KEY_ALIAS_SEQ, sequence)
                .apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        if (!checkInited(context, "deleteAlias")) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(KEY_ALIAS)
                .putInt(KEY_ALIAS_SEQ, sequence)
                .apply();
    }

    /** The alias set last, or null when none is set. */
    public static String getAlias(Context context) {
        // JPush's getAlias takes a sequence and delivers the alias through the receiver callback;
        // this stub returns the stored value directly instead.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ALIAS, null);
    }

    public static void setBadgeNumber(Context context, int number) {
        if (!checkInited(context, "setBadgeNumber")) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_BADGE, Math.max(0, number))
                .apply();
    }

    public static int getBadgeNumber(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_BADGE, 0);
    }

    private static boolean checkInited(Context context, String what) {
        if (isInited(context)) {
            return true;
        }
        Log.w(TAG, what + " ignored: push not initialised");
        return false;
    }
}
