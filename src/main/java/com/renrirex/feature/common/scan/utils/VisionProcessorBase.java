/*
 * Shared base for camera-frame analysis. Each CameraX frame is converted to an NV21 InputImage and
 * handed to the subclass's detectInImage task. On completion the overlay is cleared and the
 * result, with frame metadata, goes to onSuccess, or the error goes to onFailure. When debugging
 * is on, it also gathers latency, frame rate, memory and temperature and draws them. After stop()
 * each incoming frame is closed at once without detection.
 */
package com.renrirex.feature.common.scan.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.renrirex.feature.common.scan.bean.AnalyzeResult;
import com.renrirex.feature.common.scan.bean.FrameMetadata;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.feature.common.scan.view.InferenceInfoGraphic;
import com.renrirex.feature.common.scan.view.TemperatureMonitor;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.log.XLog;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.Timer;
import java.util.TimerTask;

public abstract class VisionProcessorBase<T> implements VisionImageProcessor {

    protected static final String MANUAL_TESTING_LOG = "LogTagForTest";
    private static final String TAG = "VisionProcessorBase";
    /**
     * Fires once a second on the timer's own thread, copying the frame counter into
     * framesPerSecond and resetting it. The counter only grows in showFrameInfo.
     */
    private final Timer fpsTimer = new Timer();
    private final TemperatureMonitor temperatureMonitor;
    private final boolean isDebug;
    private ActivityManager activityManager;
    private int numRuns = 0;
    private long totalFrameMs = 0;
    private long maxFrameMs = 0;
    private long minFrameMs = Long.MAX_VALUE;
    private long totalDetectorMs = 0;
    private long maxDetectorMs = 0;
    private long minDetectorMs = Long.MAX_VALUE;
    private int frameProcessedInOneSecondInterval = 0;
    private int framesPerSecond = 0;
    private boolean isShutdown;

    protected VisionProcessorBase(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        fpsTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        framesPerSecond = frameProcessedInOneSecondInterval;
                        frameProcessedInOneSecondInterval = 0;
                    }
                },
                0,
                1000);
        //温度监控
        temperatureMonitor = new TemperatureMonitor(context);
        isDebug = DebugUtils.isDebug();
    }

    // -----------------Code for processing live preview frame from CameraX API-----------------------
    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
        // Taken before conversion, so frame latency covers the YUV-to-NV21 conversion as well as
        // detection.
        long frameStartMs = SystemClock.elapsedRealtime();
        // A skipped frame is still closed so that CameraX can deliver the next one.
        if (isShutdown || image.getImage() == null) {
            image.close();
            return;
        }
        try {
            // The same NV21 bytes are used for detection and kept in the AnalyzeResult, so
            // onSuccess sees exactly the pixels that were scanned.
            byte[] data = BitmapUtils.yuv420ThreePlanesToNV21Byte(image, image.getWidth(), image.getHeight());
            InputImage inputImage = InputImage.fromByteArray(
                    data,
                    image.getWidth(),
                    image.getHeight(),
                    image.getImageInfo().getRotationDegrees(),
                    ImageFormat.NV21);
            // Detector latency starts here, after conversion. For example, a frame latency of 45
            // ms with a detector latency of 30 ms means about 15 ms went into conversion.
            long detectorStartMs = SystemClock.elapsedRealtime();
            detectInImage(inputImage)
                    .addOnSuccessListener(
                            results -> {
                                // Clearing before onSuccess removes the previous frame's graphics,
                                // so only this frame's results and debug info are drawn.
                                graphicOverlay.clear();
                                if (isDebug) {
                                    showFrameInfo(frameStartMs, detectorStartMs, graphicOverlay);
                                }
                                FrameMetadata metadata = new FrameMetadata(image.getWidth(), image.getHeight(), image.getImageInfo().getRotationDegrees());
                                VisionProcessorBase.this.onSuccess(new AnalyzeResult<>(data, ImageFormat.NV21, metadata, results), graphicOverlay);
                                graphicOverlay.postInvalidate();
                            })
                    .addOnFailureListener(
                            error -> {
                                graphicOverlay.clear();
                                graphicOverlay.postInvalidate();
                                String message = "Failed to process. Error: " + error.getLocalizedMessage();
                                Toast.makeText(graphicOverlay.getContext(), message + "\nCause: " + error.getCause(), Toast.LENGTH_SHORT).show();
                                XLog.e(TAG, message, error);
                                VisionProcessorBase.this.onFailure(error);
                            })
                    .addOnCompleteListener(result -> image.close());

        } catch (Exception e) {
            // Synchronous errors from conversion or detector setup go to onFailure without the
            // toast. No listener will close this frame, so it is closed here.
            image.close();
            onFailure(e);
        }
    }

    /**
     * Updates the running latency stats and draws an InferenceInfoGraphic with this frame's
     * latencies and the last full second's frame rate. Stats reset after 500 frames, so averages
     * cover at most the latest 500. Averages use integer division: latencies of 30, 50 and 41 ms
     * give 121 / 3 = 40.
     */
    private void showFrameInfo(long frameStartMs, long detectorStartMs, GraphicOverlay graphicOverlay) {
        long currentTimeMs = SystemClock.elapsedRealtime();
        long currentFrameLatencyMs = currentTimeMs - frameStartMs;
        long currentDetectorLatencyMs = currentTimeMs - detectorStartMs;
        if (numRuns >= 500) {
            resetLatencyStats();
        }
        numRuns++;
        frameProcessedInOneSecondInterval++;
        totalFrameMs += currentFrameLatencyMs;
        maxFrameMs = Math.max(currentFrameLatencyMs, maxFrameMs);
        minFrameMs = Math.min(currentFrameLatencyMs, minFrameMs);
        totalDetectorMs += currentDetectorLatencyMs;
        maxDetectorMs = Math.max(currentDetectorLatencyMs, maxDetectorMs);
        minDetectorMs = Math.min(currentDetectorLatencyMs, minDetectorMs);
        // Log once for the first frame of every second.
        if (frameProcessedInOneSecondInterval == 1) {
            Log.d(TAG, "Num of Runs: " + numRuns);
            Log.d(
                    TAG,
                    "Frame latency: max="
                            + maxFrameMs
                            + ", min="
                            + minFrameMs
                            + ", avg="
                            + totalFrameMs / numRuns);
            Log.d(
                    TAG,
                    "Detector latency: max="
                            + maxDetectorMs
                            + ", min="
                            + minDetectorMs
                            + ", avg="
                            + totalDetectorMs / numRuns);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Bytes are divided by 1048576 with integer division, so 3221225472 bytes logs as 3072
            // MB.
            Log.d(TAG, "Memory available in system: " + memoryInfo.availMem / (1024 * 1024) + " MB");
            temperatureMonitor.logTemperature();
        }
        graphicOverlay.add(
                new InferenceInfoGraphic(
                        graphicOverlay,
                        currentFrameLatencyMs,
                        currentDetectorLatencyMs,
                        framesPerSecond));
    }

    @Override
    public void stop() {
        isShutdown = true;
        resetLatencyStats();
        // A cancelled Timer cannot be scheduled again, so the frame-rate counter does not resume
        // for this instance.
        fpsTimer.cancel();
        temperatureMonitor.stop();
        activityManager = null;
    }

    private void resetLatencyStats() {
        numRuns = 0;
        totalFrameMs = 0;
        maxFrameMs = 0;
        minFrameMs = Long.MAX_VALUE;
        totalDetectorMs = 0;
        maxDetectorMs = 0;
        minDetectorMs = Long.MAX_VALUE;
    }

    /**
     * The subclass supplies the detection task. Its listeners run on the main thread by default.
     */
    protected abstract Task<T> detectInImage(InputImage image);

    /**
     * Called after the overlay is cleared and before it is invalidated, with the NV21 bytes, the
     * metadata and the detector output.
     */
    protected abstract void onSuccess(@NonNull AnalyzeResult<T> results, @NonNull GraphicOverlay graphicOverlay);

    /**
     * Receives asynchronous detector failures after the toast has been shown.
     */
    protected abstract void onFailure(@NonNull Exception e);
}
