/*
 * Logs app messages at five levels. Each line goes to logcat only while DebugUtils reports debug,
 * and always goes to encrypted Logan files, with a flush after every write. init configures Logan
 * once, using the LogProtocol key and a 14-day retention. On the first init of each calendar day
 * it also records device facts and deletes old files. decodeLog turns each stored file into a
 * dated text file through LogProtocol, and getLogZipFile zips those text files.
 */
package com.renrirex.xm.log;

import android.util.Log;

import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.TimeUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.Utils;
import com.renrirex.xm.utils.ZipUtils;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class XLog {

    /**
     * Tag for the device facts that defaultLog writes once per day.
     */
    private static final String DEVICE_TAG = "--DEVICE--";

    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * A number of days, used both for Logan's retention setting and for deleteLogFile's cutoff: 14
     * × 24 × 60 × 60 × 1000 = 1,209,600,000 ms. The arithmetic is done in long because this
     * constant is long.
     */
    private static final long  LOG_SAVE_TIME = 14;

    private static final String SP_LOG = "sp_log";

    /**
     * decodeLog and deleteLogFile expect every file name in this folder to be a millisecond
     * timestamp.
     */
    private static final String LOG_FILE_DIR = "xm_logs";

    /**
     * Holds the decoded text files; decodeLog empties it on every run.
     */
    private static final String LOG_FILE_DIR_OUTPUT = "xm_logs_out";

    private static final String TAG = "XLog";

    /**
     * Each level letter goes into the line text and is also passed to Logan.w as the type
     * argument.
     */
    private static final char VERBOSE = 'V';

    private static final char DEBUG = 'D';

    private static final char INFO = 'I';

    private static final char WARN = 'W';

    private static final char ERROR = 'E';

    private static boolean enableUploadLog = false;

    public static void init() {
        // The flag is set before any work, so a first call that fails is not retried.
        if (isInit.getAndSet(true)) {
            return;
        }
        LoganConfig config = new LoganConfig.Builder()
                //缓存目录
                .setCachePath(Utils.getApp().getFilesDir().getAbsolutePath())
                //日志目录
                .setPath(FileUtils.getFileByPath(LOG_FILE_DIR).getAbsolutePath())
                //文件有效时间 单位:天
                .setDay(LOG_SAVE_TIME)
                //加密key
                .setEncryptKey16(LogProtocol.LOG_ENCRYPT_KEY.getBytes())
                //加密IV偏移量
                .setEncryptIV16(LogProtocol.LOG_ENCRYPT_KEY.getBytes())
                .build();
        Logan.init(config);
        // isSameDay also stores today's date, so device facts and cleanup happen only on the first
        // init of a day.
        if (isSameDay()) {//如果是同一天，就不重复记录机型等信息了
            return;
        }
        defaultLog();
        deleteLogFile();
    }

    public static boolean enableUploadLog() {
        return enableUploadLog;
    }

    public static void enableUploadLog(boolean enableUploadLog) {
        XLog.enableUploadLog = enableUploadLog;
    }

    public static void v(String tag, String message) {
        if (DebugUtils.isDebug()) {
            Log.v("XLog:" + tag, message);
        }
        writeToFile(VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        if (DebugUtils.isDebug()) {
            Log.d("XLog:" + tag, message);
        }
        writeToFile(DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        if (DebugUtils.isDebug()) {
            Log.i("XLog:" + tag, message);
        }
        writeToFile(INFO, tag, message);
    }
    public static void http(String message) {
        if (DebugUtils.isDebug()) {
            Log.i("XLog:http", message);
        }
        // Logged with the INFO type but no level and tag prefix, unlike the level methods.
        Logan.w(TimeUtils.getCurrentMillis() + " " + message, INFO);
        Logan.f();
    }

    public static void w(String tag, String message) {
        if (DebugUtils.isDebug()) {
            Log.w("XLog:" + tag, message);
        }
        writeToFile(WARN, tag, message);
    }

    public static void e(String tag, String message) {
        if (DebugUtils.isDebug()) {
            Log.e("XLog:" + tag, message);
        }
        writeToFile(ERROR, tag, message);
    }

    /**
     * Writes only the stack trace text to the file; no separate message line is written.
     */
    public static void e(String tag, Throwable throwable) {
        if (DebugUtils.isDebug()) {
            Log.e("XLog:" + tag, "", throwable);
        }
        writeToFile(ERROR, tag, Log.getStackTraceString(throwable));
    }

    /**
     * Writes two file entries, the message and then the stack trace, and each gets its own
     * timestamp.
     */
    public static void e(String tag, String message, Throwable throwable) {
        if (DebugUtils.isDebug()) {
            Log.e("XLog:" + tag, message, throwable);
        }
        writeToFile(ERROR, tag, message);
        writeToFile(ERROR, tag, Log.getStackTraceString(throwable));
    }

    /**
     * A line looks like "12345 E/Net: timeout", where the number is the current millis. Flushing
     * after each write keeps the file up to date, at the cost of one flush per line.
     */
    private static void writeToFile(char type, String tag, String message) {
        Logan.w(TimeUtils.getCurrentMillis() + " " + type + "/" + tag + ": " + message, type);
        Logan.f();
    }


    /**
     * Empties the output folder, then decodes each stored file into a text file named after the
     * day its name encodes. The result of LogProtocol.process is ignored, so a bad file only
     * leaves a partial output file. A name that is not a number throws and ends the whole loop in
     * the catch.
     */
    public static void decodeLog() {
        try {
            List<File> files = FileUtils.getAllChildFile(LOG_FILE_DIR);

            //解密后文件夹
            boolean isSuccess = FileUtils.createDir(LOG_FILE_DIR_OUTPUT);

            if (!isSuccess){
                ToastUtils.showShort("创建文件夹失败");
                return;
            }

            //清除上一次的解密数据，避免日志体积过大
            List<File> outputFiles = FileUtils.getAllChildFile(LOG_FILE_DIR_OUTPUT);
            for (File file : outputFiles) {
                file.delete();
            }

            for (File file : files) {
                String name = file.getName();

                //使用时间戳为文件命名
                String fileName = TimeUtils.date2String(new Date(Long.parseLong(name)),"yyyy-MM-dd") + ".txt";
                //解密后数据输出文件
                File targetFile = FileUtils.createFile(LOG_FILE_DIR_OUTPUT + File.separator + fileName);

                LogProtocol.process(file, targetFile);
            }
        } catch (Exception e){
            e(TAG, "decodeLog", e);
        }

    }

    public static File getLogZipFile(){
        // Decoding runs first so that the zip holds freshly decoded text rather than the encrypted
        // files.
        decodeLog();
        return ZipUtils.zipFileAtPath(FileUtils.getFileByPath(LOG_FILE_DIR_OUTPUT));
    }

    /**
     * Compares today's date string with the value stored under record_day. When they differ, it
     * saves today's date and returns false.
     */
    private static boolean isSameDay() {
        SharePrefUtils instance = SharePrefUtils.getInstance(SP_LOG);
        String day = TimeUtils.getCurrentDate();
        String lastDay = instance.getString("record_day");
        if (day.equals(lastDay)) {
            return true;
        } else {
            instance.put("record_day", day);
            return false;
        }
    }

    /**
     * These go through XLog.i, so they land in the same encrypted files as every other log line.
     */
    private static void defaultLog() {
        String appVersionName = AppUtils.getAppVersionName(AppUtils.getAppPackageName());
        XLog.i(DEVICE_TAG, "DeviceId:" + DeviceUtils.getDeviceId());
        XLog.i(DEVICE_TAG, "AppVersionName:" + appVersionName);
        XLog.i(DEVICE_TAG, "Model:" + DeviceUtils.getModel());
        if (DeviceUtils.isHarmonyOs()){
            XLog.i(DEVICE_TAG, "HarmonyOsVersion:" + DeviceUtils.getHarmonyOsVersion());
        }
    }


    private static void deleteLogFile() {

        List<File> files = FileUtils.getAllChildFile(LOG_FILE_DIR);

        try {
            for (File file : files) {
                String name = file.getName();
                Date date = new Date(Long.parseLong(name));
                // Deletes a file once the timestamp in its name is more than LOG_SAVE_TIME days
                // old. One name that is not a number aborts the loop, and later files are left
                // unchecked.
                if (TimeUtils.getCurrentTimeMillisLong() - (date.getTime()) > (LOG_SAVE_TIME * 24 * 60 * 60 * 1000)){
                    file.delete();
                }
            }
        } catch (Exception e) {
            XLog.e(TAG, "delete log", e);
        }
    }

    public static void printStackTrace(Throwable throwable) {
        if (DebugUtils.isDebug()) {
            Log.e(TAG, "error", throwable);
        }
        writeToFile(ERROR, TAG, Log.getStackTraceString(throwable));
    }
}
