/*
 * Passes a badge count from the page to the Callback1 given at construction, which decides how the
 * home tab shows it.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;

import org.json.JSONObject;

/**
 * setTabBadge
 * 设置首页tab上数字下标
 */
public class FunSetHomeBadge extends BSMJSPlugin {

    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    /**
     * The callback is never reassigned and must be non-null, since execute invokes it without a
     * check.
     */
    private final Callback1<Integer> callback;

    public FunSetHomeBadge(Callback1<Integer> callback) {
        this.callback = callback;
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BADGE_NUMBER};
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        // A missing or non-numeric badgeNumber becomes 0.
        int number = jsonObject.optInt(PARAM_BADGE_NUMBER);
        callback.invoke(number);
        loadSuccess();
    }

    @Override
    public String methodName() {
        return "setTabBadge";
    }
}
