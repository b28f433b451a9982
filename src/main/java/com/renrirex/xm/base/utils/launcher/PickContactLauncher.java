/*
 * Opens the system contact picker and delivers the chosen contact's Uri to a callback given for
 * each launch.
 */
package com.renrirex.xm.base.utils.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

public class PickContactLauncher extends XActivityResultLauncher<Void, Uri> {
    public PickContactLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.PickContact());
    }

    public void launch(ActivityResultCallback<Uri> callback) {
        // The pick-contact contract takes no input, so both the input and the launch options are
        // null.
        launch(null, null, callback);
    }
}
