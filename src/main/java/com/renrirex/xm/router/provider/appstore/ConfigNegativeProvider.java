/*
 * Contract with a single clickNegative action that takes a Context.
 */
package com.renrirex.xm.router.provider.appstore;

import android.content.Context;

public interface ConfigNegativeProvider {

    void clickNegative(Context context);
}
