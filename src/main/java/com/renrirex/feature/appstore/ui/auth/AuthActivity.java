/*
 * Handles an incoming link that asks to open another app by its code. onCreate reads the query of
 * the intent's URI and parses it with getQueryMap, then branches on login state. A logged-in user
 * goes to skipApp, which fetches the app and opens it. A logged-out user has the code saved in the
 * SP_THIRD_AUTH preferences and is sent into the launch flow through launchApp. Each path ends in
 * finish, either at once or after the asynchronous reply.
 */
package com.renrirex.feature.appstore.ui.auth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.RouterIndex;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.HashMap;

public class AuthActivity extends BaseActivity {

    /**
     * The preference file, and the two keys written into it, that keep a pending app code while
     * the user is logged out.
     */
    public static final String SP_THIRD_AUTH = "sp_third_app_auth";
    public static final String IS_FROM_THIRD_APP = "isFromThirdApp";
    public static final String APP_CODE = "appCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // With no URI the activity was started without a link, so it just opens the app normally.
        if (uri == null) {
            launchApp();
            return;
        }
        String query = uri.getQuery();
        XLog.i(TAG, "auth third");
        XLog.i(TAG, query);
        if (!TextUtils.isEmpty(query)) {
            HashMap<String, String> map = getQueryMap(query);
            // An empty query, or one without appCode, falls through to finish and does nothing
            // else.
            if (map.containsKey(APP_CODE)) {
                String appCode = map.get(APP_CODE);
                if (AccountManager.getLoginStatus()) {
                    XLog.i(TAG, "skip third app: "+appCode);
                    skipApp(appCode);
                } else {
                    XLog.i(TAG, "skip home: "+appCode);
                    // The flag and code are written before launchApp so the request is still
                    // stored after the launch flow replaces this activity.
                    SharePrefUtils spUtil = SharePrefUtils.getInstance(SP_THIRD_AUTH);
                    spUtil.put(IS_FROM_THIRD_APP, true);
                    spUtil.put(APP_CODE, appCode);
                    launchApp();
                }
                // This return skips the finish below, because each branch finishes on its own;
                // skipApp does so only after its network reply.
                return;
            }
        }
        finish();
    }

    private void launchApp() {
        // When logged in, the app's own launcher activity is started in a task with
        // FLAG_ACTIVITY_NEW_TASK. If the package has no launch intent, the activity is left open.
        if (AccountManager.getLoginStatus()) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
            if (null != launchIntent) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                finish();
            }
        } else {
            XmRouter.to(RouterIndex.APPSTORE_ACTIVITY_LAUNCH);
            finish();
        }
    }

    private void skipApp(String appCode) {
        // On success AccessAppHelper.openApp receives the app data and this::finish to call; on
        // failure the activity closes at once.
        AppstoreRequest.getAppInfoByAppCode(appCode, response -> {
            if (response.isSuccess()) {
                AccessAppHelper.openApp(this, response.getData(), this::finish);
            } else {
                finish();
            }
        });
    }

    /**
     * The query is split on "&", and only pieces that split on "=" into exactly two parts are
     * kept, as they appear in the raw query. For example, "appCode=a1&flag&x=1=2&y=" gives
     * {appCode=a1}: "flag" and "y=" each split to one part, and "x=1=2" splits to three. A query
     * with no "=" at all returns an empty map.
     */
    private HashMap<String, String> getQueryMap(String query) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (query.contains("=")) {
            String[] params = query.split("&");
            for (String param : params) {
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    hashMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return hashMap;
    }
}
