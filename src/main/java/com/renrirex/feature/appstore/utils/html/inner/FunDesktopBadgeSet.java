/*
 * Sets the launcher icon's badge count from badgeNumber through the BadgeProvider looked up via
 * TheRouter. It replies success even when no provider is found and nothing is set.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.provider.BadgeProvider;
import com.therouter.TheRouter;

import org.json.JSONObject;

/**
 * 设置应用桌面角标数。
 *
 */
public class FunDesktopBadgeSet extends BSMJSPlugin {

    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BADGE_NUMBER};
    }

    public FunDesktopBadgeSet() {
        super(MethodsInner.FUN_DESKTOP_BADGE_SET, R.string.fun_desktop_badge_set);
    }

    @Override
    public void execute(Context context, JSONObject json) {
        // optInt gives 0 for a non-numeric value and coerces a numeric string, so "5" becomes 5.
        int badgeNumber = json.optInt(PARAM_BADGE_NUMBER);
        BadgeProvider provider = TheRouter.get(BadgeProvider.class);
        if (provider != null) {
            provider.setBadgeNum(badgeNumber);
        }
        loadSuccess();
    }

}
