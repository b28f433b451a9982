/*
 * Wraps an AndroidX ActivityResultLauncher so each launch carries its own callback. The contract
 * is registered once in the constructor, and launch stores the callback. The registered handler
 * then passes the result to that callback and clears it.
 */
package com.renrirex.xm.launcher;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

public class XActivityResultLauncher<I, O> {

    private final ActivityResultCaller caller;
    private final ActivityResultLauncher<I> launcher;
    private ActivityResultCallback<O> callback;

    public XActivityResultLauncher(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        this.caller = caller;
        // AndroidX requires registration before the caller is started, so build this object as a
        // field or in onCreate. A result arriving with no stored callback is dropped. Clearing the
        // callback makes each one fire at most once.
        this.launcher = caller.registerForActivityResult(contract, result -> {
            if (callback != null) {
                callback.onActivityResult(result);
                callback = null;
            }
        });
    }

    public void launch(I input, ActivityResultCallback<O> callback) {
        launch(input, null, callback);
    }

    public void launch(I input, @Nullable ActivityOptionsCompat options, ActivityResultCallback<O> callback) {
        // A second launch before the first result replaces the pending callback.
        this.callback = callback;
        launcher.launch(input, options);
    }

    public Context getContext() {
        return XActivityResultCallerKt.getContext(caller);
    }

    public FragmentActivity getActivity() {
        return XActivityResultCallerKt.getActivity(caller);
    }

    public boolean isActivity() {
        return XActivityResultCallerKt.isActivity(caller);
    }

    public boolean isFragment() {
        return XActivityResultCallerKt.isFragment(caller);
    }

}
