/*
 * Contract returning an untyped Java object built for a given Activity.
 */
package com.renrirex.xm.router.provider.appstore;

import android.app.Activity;

public interface JsInterfaceProvider {

    Object getJavaObject(Activity activity);
}
