/*
 * Passes badgeNumber to a callback supplied at construction, then replies success. What the number
 * updates is decided by whoever creates the plugin, unlike the desktop badge plugin's fixed
 * provider.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;

import org.json.JSONObject;

/**
 * 设置应用任务栏角标数。
 *
 */
public class FunTabBadgeSet extends BSMJSPlugin {

    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    /**
     * execute invokes this with no null check, so the constructor must be given a non-null
     * callback.
     */
    private final Callback1<Integer> callback;

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BADGE_NUMBER};
    }

    public FunTabBadgeSet(Callback1<Integer> callback) {
        super(MethodsInner.FUN_TAB_BADGE_SET, R.string.fun_tab_badge_set);
        this.callback = callback;
    }

    @Override
    public void execute(Context context, JSONObject json) {
        // A non-numeric value reaches the callback as 0 through optInt.
        int badgeNumber = json.optInt(PARAM_BADGE_NUMBER);
        callback.invoke(badgeNumber);
        loadSuccess();
    }

}
