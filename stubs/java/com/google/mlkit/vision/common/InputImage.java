// Stand-in for ML Kit (com.google.mlkit: the served barcode-scanning 17.3.0 dies on its native
// barhopper library here): an image to detect in, as a Bitmap or an NV21 camera frame, with the
// rotation that makes it upright.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

public class InputImage {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(Bitmap bitmap, byte[] bytes, int width, int height, int rotationDegrees, int format) {
        // ML Kit accepts only 0, 90, 180 or 270, but here any multiple of 90 passes and is folded
        // into that range, so -90 becomes 270 and 450 becomes 90.
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("rotation must be 0, 90, 180 or 270");
        }
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = ((rotationDegrees % 360) + 360) % 360;
        this.format = format;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap is null");
        }
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, -1);
    }

    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        if (format != ImageFormat.NV21 && format != ImageFormat.YV12) {
            throw new IllegalArgumentException("only NV21 and YV12 frames are supported");
        }
        if (byteArray == null || byteArray.length < width * height) {
            throw new IllegalArgumentException("frame is smaller than width * height");
        }
        return new InputImage(null, byteArray, width, height, rotationDegrees, format);
    }

    /** The bitmap given to fromBitmap, else null. */
    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    /** The frame given to fromByteArray (its first width*height bytes are luminance), else null. */
    public byte[] getByteArray() {
        return bytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getFormat() {
        return format;
    }
}
