/*
 * Immutable record of a camera frame's width and height as captured, plus the rotation in degrees.
 * AnalyzeResult swaps the two sizes when rotation is 90 or 270.
 */
package com.renrirex.feature.common.scan.bean;

/**
 * 相机帧信息：宽、高（相机方向）和需要旋转的角度
 */
public class FrameMetadata {

    private final int width;
    private final int height;
    private final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
