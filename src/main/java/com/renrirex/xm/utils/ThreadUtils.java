/*
 * Lets code on any thread post work to the main looper, and shares two lazily built executors: a
 * bounded general pool and a one-thread pool that runs tasks one at a time in submission order.
 */
package com.renrirex.xm.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description Android线程工具类
 */
public class ThreadUtils {
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread,
     * whichever thread posted it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance; a run already in progress is not
     * stopped.
     */
    public static void removeOnUiThread(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    /**
     * @description 通用线程池ThreadPoolExecutor
     * 核心线程数量：4
     * 最大线程数量：8
     * 非核心线程超时回收：1秒
     */
    public static ExecutorService getThreadPool() {
        return PoolHolder.THREAD_POOL;
    }

    /**
     * @description 单线程池
     */
    public static ExecutorService getSinglePool() {
        return PoolHolder.SINGLE_POOL;
    }

    /**
     * Holder class, so the pools are built on the first call to a getter rather than when
     * ThreadUtils loads.
     */
    private static class PoolHolder {
        /**
         * With 4 threads busy, new tasks queue up to 50; only a full queue starts extra threads,
         * up to 8. A task beyond 8 running plus 50 queued is rejected by the default policy with
         * RejectedExecutionException.
         */
        private static final ExecutorService THREAD_POOL =
                new ThreadPoolExecutor(4, 8, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(50));
        /**
         * The unbounded queue never rejects, and one thread runs tasks strictly in the order they
         * were submitted.
         */
        private static final ExecutorService SINGLE_POOL =
                new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }
}
