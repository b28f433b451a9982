// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the mini-program
// instance a module runs for.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
