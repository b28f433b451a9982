// Stand-in for JCore (cn.jiguang, not served by any registry): the user's consent to data
// collection. It is kept in the SDK's own preferences, as the real SDK keeps it across starts; push
// does not start without it.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static final String PREFS = "cn.jiguang.stand_in";
    private static final String KEY_AUTH = "collection_auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH, auth).apply();
    }

    /** Whether collection was allowed; false until setAuth(true). */
    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AUTH, false);
    }
}
