/*
 * Carries one frame's bytes, format and metadata together with a detection result of any type. It
 * reports the frame size in the rotated orientation that detection coordinates use.
 */
package com.renrirex.feature.common.scan.bean;

/**
 * 一帧的分析结果：帧数据、格式、帧信息和检测结果
 */
public class AnalyzeResult<T> {

    private final byte[] imageData;
    private final int imageFormat;
    private final FrameMetadata frameMetadata;
    private final T result;

    public AnalyzeResult(byte[] imageData, int imageFormat, FrameMetadata frameMetadata, T result) {
        this.imageData = imageData;
        this.imageFormat = imageFormat;
        this.frameMetadata = frameMetadata;
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /**
     * 旋转后（检测结果坐标所在）的图像宽度：旋转 90/270 度时宽高互换
     */
    public int getBitmapWidth() {
        // For example, a 640x480 frame with rotation 90 reports width 480 and height 640. At 0 or
        // 180 degrees, the sizes stay as captured.
        return isRotated() ? frameMetadata.getHeight() : frameMetadata.getWidth();
    }

    /**
     * 旋转后的图像高度
     */
    public int getBitmapHeight() {
        return isRotated() ? frameMetadata.getWidth() : frameMetadata.getHeight();
    }

    private boolean isRotated() {
        int rotation = frameMetadata.getRotation();
        return rotation == 90 || rotation == 270;
    }
}
