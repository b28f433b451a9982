/*
 * Contract that builds a face intent for a given context.
 */
package com.renrirex.feature.appstore.utils.provider;

import android.content.Context;
import android.content.Intent;

public interface FaceProvider {
    Intent getFaceIntent(Context context);
}
