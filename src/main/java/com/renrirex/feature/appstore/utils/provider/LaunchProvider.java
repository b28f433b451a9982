/*
 * Contract with a single launch call taking a context.
 */
package com.renrirex.feature.appstore.utils.provider;

import android.content.Context;

public interface LaunchProvider {
    void launch(Context context);
}
