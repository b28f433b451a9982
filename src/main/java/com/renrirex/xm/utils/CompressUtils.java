/*
 * GZIP-compresses a byte array in memory.
 */
package com.renrirex.xm.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * @description 数据压缩工具类
 */
public class CompressUtils {

    private CompressUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * GZIP压缩字节数组
     */
    public static byte[] byteCompress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are read only after the try
        // block ends. Reading inside the block would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }
}
