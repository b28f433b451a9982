/*
 * Supplies an Intent for the face recognition screen, built from the given Context.
 */
package com.renrirex.xm.router.provider;

import android.content.Context;
import android.content.Intent;

/**
 * 人脸识别页面
 */
public interface FaceProvider {

    Intent getFaceIntent(Context cxt);
}
