/*
 * Contract that builds an Intent for the face flow from a Context.
 */
package com.renrirex.xm.router.provider.appstore;

import android.content.Context;
import android.content.Intent;

public interface FaceProvider {

    Intent getFaceIntent(Context context);
}
