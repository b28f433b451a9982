/*
 * Opens the system contact picker and delivers the chosen contact's Uri to a one-shot callback.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * @Description: 选择电话簿，不支持指定号码
 */
public class PickContactLauncher extends XActivityResultLauncher<Void, Uri> {

    public PickContactLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.PickContact());
    }

    /**
     * The contract takes no input, so null is passed with no launch options. The Uri is null if
     * the user cancels.
     */
    public void launch(ActivityResultCallback<Uri> callback) {
        super.launch(null, null, callback);
    }

}
