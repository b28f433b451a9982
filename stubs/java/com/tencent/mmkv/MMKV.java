// Stand-in for MMKV (com.tencent.mmkv: the served 2.2.2 needs its Android-only native library).
// The app only calls initialize, which sets up MMKV's root directory <files>/mmkv and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String rootDir;

    /**
     * Only makes the directory; MMKV also loads its native library here.
     */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create MMKV root " + dir);
        }
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static synchronized String getRootDir() {
        return rootDir;
    }
}
