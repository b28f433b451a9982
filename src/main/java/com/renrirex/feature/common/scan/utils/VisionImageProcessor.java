/*
 * Contract for analysing CameraX frames onto a graphic overlay, with stop() to shut the analysis
 * down.
 */
package com.renrirex.feature.common.scan.utils;

import androidx.camera.core.ImageProxy;

import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.google.mlkit.common.MlKitException;

/**
 * 图片处理类
 */
public interface VisionImageProcessor {

    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;

    void stop();
}
