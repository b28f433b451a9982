/*
 * Detects screenshots by watching the internal and external image tables of the media store and,
 * on every change, reading only the newest row. startListen registers two MediaContentObservers
 * whose callbacks are posted to the main-looper handler, so handleMediaContentChange and
 * handleMediaRowData always run on the main thread and share startListenTime and lastShotPath
 * without locks. A row is reported when its path, or its display name if the path is empty,
 * contains a keyword, its add time falls inside the listening window, and it differs from the last
 * reported value. Matches found while no listener is set are only logged. stopListen drops both
 * observers, and startListen must run again to resume.
 */
package com.renrirex.feature.sandbox.screen;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.Utils;

import java.util.Locale;

/**
 * 截屏监听：监听媒体库的新图片，文件名或路径带截屏关键字且在监听开始后生成的，视为一次截屏。
 */
public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";

    /**
     * 截屏图片路径（或文件名）中的关键字
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"
    };

    /**
     * Only the three columns read in handleMediaContentChange are requested; the reads there use
     * getColumnIndexOrThrow, so a column removed here makes every query throw and be logged.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    /**
     * 图片生成时间与收到通知的最大间隔（毫秒）
     */
    private static final long MAX_COST_TIME = 10 * 1000;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ScreenShotListenManager instance;

    /**
     * Observers deliver onChange through this handler, so all state below is only touched on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private MediaContentObserver internalObserver;
    private MediaContentObserver externalObserver;
    /**
     * Wall-clock milliseconds of the latest startListen; images added more than one second before
     * it are ignored.
     */
    private long startListenTime;
    /**
     * 上次回调的图片，同一张图片的多次通知只回调一次
     */
    private String lastShotPath;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static ScreenShotListenManager getInstance() {
        if (instance == null) {
            synchronized (ScreenShotListenManager.class) {
                if (instance == null) {
                    instance = new ScreenShotListenManager();
                }
            }
        }
        return instance;
    }

    private ScreenShotListenManager() {
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * 开始监听；已在监听时只更新开始时间
     */
    public void startListen() {
        // Reset even when already listening, so a restart ignores older images and can report the
        // same path again.
        startListenTime = System.currentTimeMillis();
        lastShotPath = null;
        // Both observers are created and cleared together, so checking one prevents registering
        // twice.
        if (internalObserver != null) {
            return;
        }
        ContentResolver resolver = Utils.getApp().getContentResolver();
        internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // notifyForDescendants is true so changes on per-item URIs under each table also fire
        // onChange.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
        XLog.i(TAG, "start listen");
    }

    public void stopListen() {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        // Safe to call repeatedly; nulling the fields lets a later startListen register fresh
        // observers. The listener is kept.
        if (internalObserver != null) {
            resolver.unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            resolver.unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
        XLog.i(TAG, "stop listen");
    }

    /**
     * 读取媒体库中最新的一张图片并判断是否为截屏
     */
    private void handleMediaContentChange(Uri contentUri) {
        // Sorting by DATE_ADDED descending makes the first row the newest image; any failure, such
        // as a missing permission or column, is caught and logged below.
        try (Cursor cursor = Utils.getApp().getContentResolver().query(contentUri, PROJECTION,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            // A null cursor or an empty table leaves nothing to check.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            // DATE_ADDED 单位为秒
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            // Falls back to the display name when DATA is empty, so keyword matching still has a
            // string to test.
            handleMediaRowData(TextUtils.isEmpty(path) ? name : path, dateAdded);
        } catch (Exception e) {
            XLog.e(TAG, "query " + contentUri, e);
        }
    }

    private void handleMediaRowData(String path, long dateAdded) {
        // Several notifications for one image end here after the first report; empty values are
        // ignored.
        if (TextUtils.isEmpty(path) || path.equals(lastShotPath)) {
            return;
        }
        // 监听开始前的图片和太早生成的图片不算（DATE_ADDED 只精确到秒）
        if (dateAdded < startListenTime - 1000 || System.currentTimeMillis() - dateAdded > MAX_COST_TIME) {
            // Example: with startListen at 100000 ms, an image added at second 99 (99000 ms)
            // passes the first test because 99000 is not below 99000, while one at 98000 ms fails;
            // at now = 112000 ms the 99000 ms image is still dropped because 13000 exceeds
            // MAX_COST_TIME.
            return;
        }
        // Locale.ROOT keeps lowercasing independent of the device language; the Chinese keywords
        // are unaffected by case.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                // Stored before the callback so later notifications for the same value are
                // skipped; this is the path or name that was matched.
                lastShotPath = path;
                XLog.i(TAG, "screenshot: " + path);
                if (listener != null) {
                    listener.onShot(path);
                }
                // The first matching keyword ends the search; a non-matching image leaves
                // lastShotPath unchanged.
                return;
            }
        }
    }

    /**
     * One observer per table so the change handler knows which URI to query; the changed row and
     * selfChange are ignored and the newest row is always read.
     */
    private class MediaContentObserver extends ContentObserver {
        private final Uri contentUri;

        MediaContentObserver(Uri contentUri) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(contentUri);
        }
    }
}
