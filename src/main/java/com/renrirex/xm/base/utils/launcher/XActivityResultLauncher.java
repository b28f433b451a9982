/*
 * Wraps an ActivityResultLauncher so that each launch passes its own result callback. The contract
 * is registered once, in the constructor. Its dispatcher hands each result to the callback saved
 * by the latest launch and then clears it.
 */
package com.renrirex.xm.base.utils.launcher;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import com.renrirex.xm.launcher.XActivityResultCallerKt;

public class XActivityResultLauncher<I, O> {
    private final ActivityResultCaller caller;
    private final ActivityResultLauncher<I> launcher;

    /**
     * Callback for the launch in flight. A second launch made before the first result arrives
     * replaces it.
     */
    private ActivityResultCallback<O> callback;

    public XActivityResultLauncher(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        this.caller = caller;
        launcher = caller.registerForActivityResult(contract, result -> {
            if (callback != null) {
                callback.onActivityResult(result);
                // Cleared so that a later result with no new launch is not delivered to the same
                // callback again.
                callback = null;
            }
        });
    }

    public void launch(I input, ActivityResultCallback<O> callback) {
        launch(input, null, callback);
    }

    public void launch(I input, ActivityOptionsCompat options, ActivityResultCallback<O> callback) {
        this.callback = callback;
        launcher.launch(input, options);
    }

    public Context getContext() {
        return XActivityResultCallerKt.getContext(caller);
    }
}
