/*
 * Sets the launcher icon badge count from a page call through the BadgeProvider looked up with
 * TheRouter, using the application context.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.provider.BadgeProvider;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

import org.json.JSONObject;

/**
 * setBadgeNumber
 * 设置浮标数目
 */
public class FunSetDesktopBadge extends BSMJSPlugin {

    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    public FunSetDesktopBadge() {
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BADGE_NUMBER};
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        // optInt gives 0 for a non-numeric value such as "abc", while a numeric string such as "5"
        // becomes 5.
        int number = jsonObject.optInt(PARAM_BADGE_NUMBER);
        BadgeProvider badgeProvider = TheRouter.get(BadgeProvider.class);
        // With no provider found, the badge is left unchanged but the page is still told the call
        // succeeded.
        if (null != badgeProvider) {
            badgeProvider.setBadgeNum(Utils.getApp(), number);
        }
        loadSuccess();
    }

    @Override
    public String methodName() {
        return "setBadgeNumber";
    }
}
