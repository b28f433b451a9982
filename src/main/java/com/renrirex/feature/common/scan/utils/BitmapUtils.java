/*
 * Converts a three-plane YUV_420_888 CameraX frame into one NV21 byte array. It copies each plane
 * row by row and honours each plane's row stride and pixel stride.
 */
package com.renrirex.feature.common.scan.utils;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

/**
 * 相机帧格式转换
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 把 CameraX 的 YUV_420_888 帧（三个平面，可能带行跨距和像素跨距）转换成 NV21 字节数组：
     * 先是 width*height 个 Y，再是 V、U 交错的 width*height/2 个字节。
     */
    public static byte[] yuv420ThreePlanesToNV21Byte(ImageProxy image, int width, int height) {
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        // For 640x480, the array holds 307200 Y bytes plus 320*240*2 = 153600 chroma bytes, 460800
        // in total. Odd sizes lose the last chroma column or row through integer division.
        int ySize = width * height;
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        byte[] out = new byte[ySize + chromaWidth * chromaHeight * 2];

        // Y
        copyPlane(planes[0], width, height, out, 0, 1);
        // NV21: V 在偶数位，U 在奇数位
        copyPlane(planes[2], chromaWidth, chromaHeight, out, ySize, 2);
        // Both chroma passes step by 2 from neighbouring start offsets, so V and U end up
        // interleaved as VUVU after the Y block.
        copyPlane(planes[1], chromaWidth, chromaHeight, out, ySize + 1, 2);
        return out;
    }

    /**
     * 按行读取一个平面，写入 out（从 offset 开始，每个像素间隔 outStride 个字节）
     */
    private static void copyPlane(ImageProxy.PlaneProxy plane, int width, int height, byte[] out, int offset, int outStride) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int limit = buffer.limit();
        // One row buffer of rowStride bytes is reused for every row.
        byte[] row = new byte[rowStride];
        int outIndex = offset;
        for (int r = 0; r < height; r++) {
            int rowStart = r * rowStride;
            // 最后一行可能不足 rowStride
            int length = Math.min(rowStride, limit - rowStart);
            // If the buffer ends early, the copy stops and the remaining output bytes stay zero.
            if (length <= 0) {
                break;
            }
            buffer.position(rowStart);
            buffer.get(row, 0, length);
            for (int c = 0; c < width; c++) {
                // pixelStride skips the gaps between samples, for example 2 for chroma planes
                // stored interleaved.
                int index = c * pixelStride;
                if (index < length) {
                    out[outIndex] = row[index];
                }
                // The output index advances even when a sample is missing, so later pixels keep
                // their positions.
                outIndex += outStride;
            }
        }
    }
}
