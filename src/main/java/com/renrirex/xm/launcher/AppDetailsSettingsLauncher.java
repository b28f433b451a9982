/*
 * Opens the system app-details settings page for this app's package and calls back when the user
 * returns, ignoring the activity result.
 */
package com.renrirex.xm.launcher;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * @Description: 打开本应用的详情设置页（手动授权），从设置页返回时回调
 */
public class AppDetailsSettingsLauncher extends XActivityResultLauncher<Intent, ActivityResult> {

    public AppDetailsSettingsLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
    }

    /**
     * @param callback 从设置页返回后回调
     */
    public void launch(Callback0 callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getContext().getPackageName()));
        // The result code is not read: the callback runs on every return, and a null callback is
        // allowed.
        launch(intent, result -> {
            if (callback != null) {
                callback.invoke();
            }
        });
    }
}
