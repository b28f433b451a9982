/*
 * Subclass of InnerBoxActivity whose only override, onConfigurationChanged, just calls the parent,
 * so it behaves the same.
 */
package com.renrirex.feature.appstore.ui.sandbox.inner;

import android.content.res.Configuration;

public class InnerBoxActivityPad extends InnerBoxActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
