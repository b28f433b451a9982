/*
 * Registers a logout listener under the tag "AppstoreInitProvider" that logs the user out and runs
 * the app store logout flow on the top activity.
 */
package com.renrirex.feature.appstore;

import android.app.Activity;

import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.lifecycle.InitContentProvider;
import com.renrirex.xm.user.utils.UserRequest;
import com.renrirex.xm.utils.ActivityLifecycleImpl;

public class AppstoreInitProvider extends InitContentProvider {
    private static final String TAG = "AppstoreInitProvider";

    @Override
    public void registerLifecycle() {
        AppLifecycle.addLogoutListener(TAG, () -> {
            Activity activity = ActivityLifecycleImpl.getInstance().getTopActivity();
            // With no top activity neither logout call runs.
            if (activity == null) {
                return;
            }
            UserRequest.logout();
            InnerHelper.logout(activity);
        });
    }
}
