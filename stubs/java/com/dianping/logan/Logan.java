// Stand-in for Logan (com.dianping.logan, not served by any registry): buffers log lines and, on
// flush, appends them to the day's file (<path>/<millis of the day's 00:00>) as one block:
//   0x01 | int length (big-endian) | AES/CBC/NoPadding(key, IV) of gzip(lines), zero-padded to 16
// which is the layout xm.log.LogProtocol decodes. Each line is written as given plus '\n'.
// Files older than the configured number of days are deleted at init.
package com.dianping.logan;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Logan {
    private static final String TAG = "Logan";
    private static final byte BLOCK_START = 0x01;
    private static final int AES_BLOCK = 16;

    private static LoganConfig sConfig;
    private static final StringBuilder sPending = new StringBuilder();

    public static synchronized void init(LoganConfig config) {
        sConfig = config;
        sPending.setLength(0);
        File dir = new File(config.path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        deleteExpired(dir, config.keepMillis);
    }

    /** Buffers one line; type is the caller's log type (kept out of the line). */
    public static synchronized void w(String log, int type) {
        if (sConfig == null || log == null) {
            return;
        }
        // Appends the text alone, while Logan writes each entry as a JSON record that also holds
        // the type, time and thread, so the type passed here is lost.
        sPending.append(log).append('\n');
    }

    /** Writes the buffered lines as one block of today's file. */
    public static synchronized void f() {
        // Encrypts and writes on the calling thread, unlike Logan, whose f() hands the flush to
        // its own worker thread.
        if (sConfig == null || sPending.length() == 0) {
            return;
        }
        byte[] plain = sPending.toString().getBytes(StandardCharsets.UTF_8);
        sPending.setLength(0);
        try {
            byte[] body = encrypt(pad(gzip(plain)));
            File dir = new File(sConfig.path);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            File file = new File(dir, String.valueOf(startOfToday()));
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(ByteBuffer.allocate(5).put(BLOCK_START).putInt(body.length).array());
                out.write(body);
            }
        } catch (Exception e) {
            Log.e(TAG, "write log block", e);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        }
        return bos.toByteArray();
    }

    /** Zero bytes up to a multiple of the AES block; the gzip reader stops at its own trailer. */
    private static byte[] pad(byte[] data) {
        int len = (data.length + AES_BLOCK - 1) / AES_BLOCK * AES_BLOCK;
        byte[] out = new byte[len];
        System.arraycopy(data, 0, out, 0, data.length);
        return out;
    }

    private static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sConfig.encryptKey16, "AES"),
                new IvParameterSpec(sConfig.encryptIv16));
        return cipher.doFinal(data);
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void deleteExpired(File dir, long keepMillis) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = startOfToday() - keepMillis;
        for (File file : files) {
            try {
                if (Long.parseLong(file.getName()) < oldest) {
                    file.delete();
                }
            } catch (NumberFormatException ignored) {
                // 非日志文件
            }
        }
    }
}
