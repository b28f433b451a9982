/*
 * Draws a two-line debug readout onto a GraphicOverlay: frames per second with frame latency, then
 * detector latency. The three numbers are fixed when the object is built, so each update needs a
 * new instance. draw() only formats them at a position derived from the text size.
 */
package com.renrirex.feature.common.scan.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renrirex.xm.utils.ScreenUtils;

/**
 * 调试信息：在预览左上角绘制帧延迟、检测延迟和帧率
 */
public class InferenceInfoGraphic extends GraphicOverlay.Graphic {

    private static final int TEXT_COLOR = Color.WHITE;
    private static final float TEXT_SIZE_DP = 14f;

    private final Paint textPaint;
    private final long frameLatency;
    private final long detectorLatency;
    private final int framesPerSecond;

    public InferenceInfoGraphic(GraphicOverlay overlay, long frameLatency, long detectorLatency, int framesPerSecond) {
        super(overlay);
        this.frameLatency = frameLatency;
        this.detectorLatency = detectorLatency;
        this.framesPerSecond = framesPerSecond;
        textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(ScreenUtils.toPx(TEXT_SIZE_DP));
        textPaint.setShadowLayer(5.0f, 0f, 0f, Color.BLACK);
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Layout scales with the text size. With a 42 px text size, x = 21 and lineHeight = 50.4,
        // so the first baseline sits at 151.2 and the second at 201.6.
        float x = textPaint.getTextSize() * 0.5f;
        float lineHeight = textPaint.getTextSize() * 1.2f;
        float y = lineHeight * 3;
        canvas.drawText("FPS: " + framesPerSecond + ", Frame latency: " + frameLatency + " ms", x, y, textPaint);
        canvas.drawText("Detector latency: " + detectorLatency + " ms", x, y + lineHeight, textPaint);
    }
}
