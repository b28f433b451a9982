/*
 * Contract that supplies a Java object for a given activity.
 */
package com.renrirex.feature.appstore.utils.provider;

import android.app.Activity;

public interface JsInterfaceProvider {
    Object getJavaObject(Activity activity);
}
