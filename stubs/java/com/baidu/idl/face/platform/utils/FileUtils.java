// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform, licence-bound, not published to any registry):
// the text-file helpers the app reads its quality profiles with.
package com.baidu.idl.face.platform.utils;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static String readAssetFileUtf8String(AssetManager assetManager, String fileName) throws IOException {
        try (InputStream in = assetManager.open(fileName)) {
            return readUtf8(in);
        }
    }

    /** The file's text, or "" when it does not exist or cannot be read. */
    public static String readFileText(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readUtf8(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readUtf8(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
