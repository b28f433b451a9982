/*
 * Starts an activity for a result and unpacks the ActivityResult into its result code and data
 * Intent for a Callback2.
 */
package com.renrirex.xm.launcher;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * @Description: 启动Activity并获取结果
 */
public class StartActivityLauncher extends XActivityResultLauncher<Intent, ActivityResult> {

    public StartActivityLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
    }

    /**
     * @param callback 回调 resultCode 和返回的 Intent
     */
    public void launch(Intent intent, Callback2<Integer, Intent> callback) {
        // callback is invoked without a check, so it must be non-null; the data Intent can be
        // null.
        launch(intent, result -> callback.invoke(result.getResultCode(), result.getData()));
    }
}
