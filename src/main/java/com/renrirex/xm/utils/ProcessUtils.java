package com.renrirex.xm.utils;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * @description 进程工具类
 * 在Application.attachBaseContext中调用，此时Utils尚未初始化，所以不依赖Utils.getApp()
 */
public class ProcessUtils {

    private ProcessUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 当前进程名，如 com.xx.app 或 com.xx.app:remote
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // 低版本读取 /proc/<pid>/cmdline，内容以 \0 结尾
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            if (len <= 0) {
                return "";
            }
            int end = 0;
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
