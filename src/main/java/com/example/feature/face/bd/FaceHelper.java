/*
 * Builds an explicit Intent that opens the FaceCollectActivity face verification screen.
 */
package com.example.feature.face.bd;

import android.content.Context;
import android.content.Intent;

public class FaceHelper {
    public static Intent getFaceAuthIntent(Context context) {
        return new Intent(context, FaceCollectActivity.class);
    }
}
