/*
 * Opens an app named by an AccessApp extra: it fetches the full app info by code, carries over the
 * caller's path, and hands off to AccessAppHelper with finish as its callback; a failed fetch
 * closes the activity.
 */
package com.renrirex.feature.appstore.ui.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.router.entity.AccessApp;

public class AccessAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessApp accessApp = (AccessApp) getIntent().getSerializableExtra("APP");
        // Without the extra there is nothing to open, so the activity closes at once.
        if (accessApp == null) {
            finish();
            return;
        }
        AppstoreRequest.getAppInfoByAppCode(accessApp.getAppCode(), response -> {
            if (response.isSuccess()) {
                AccessApp appInfo = response.getData();
                // A non-empty caller path overrides whatever path the fetched info holds.
                if (!TextUtils.isEmpty(accessApp.getPath())) {
                    appInfo.setPath(accessApp.getPath());
                }
                AccessAppHelper.openApp(this, appInfo, AccessAppActivity.this::finish);
            } else {
                finish();
            }
        });

    }
}
