/*
 * Draws detection graphics over the camera preview and maps their image coordinates onto this
 * view. The image size and flip flag from setImageSourceInfo, together with the view size, give
 * one scale factor and one centering offset. These are recomputed lazily, only after the image
 * info or the layout changes. One lock guards the graphics list and that state, so graphics can be
 * added or cleared from another thread while onDraw draws them in insertion order. Touches go to
 * the graphics in the same order until one of them consumes the touch.
 */
package com.renrirex.feature.common.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖在相机预览上的绘制层。检测结果（图像坐标）通过 {@link Graphic#translateX(float)} /
 * {@link Graphic#translateY(float)} 换算到本 View 的坐标：按预览的 FILL_CENTER 方式等比放大铺满，
 * 超出部分居中裁掉。点击事件交给各个 Graphic 处理。
 */
public class GraphicOverlay extends View {

    /**
     * Guards graphics and the image source fields. onDraw holds it while graphics call back into
     * translateX and translateY.
     */
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;
    private boolean isImageFlipped;
    private float scaleFactor = 1.0f;
    private float postScaleWidthOffset;
    private float postScaleHeightOffset;
    /**
     * Starts as true, so the first translation computes the transform.
     */
    private boolean needUpdateTransformation = true;

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        needUpdateTransformation = true);
    }

    /**
     * 绘制元素的基类，坐标为图像坐标
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * 点击事件，返回 true 表示已处理
         */
        public boolean onItemTouchEvent(MotionEvent e) {
            return false;
        }

        /**
         * 移出绘制层时调用，停止动画等
         */
        public void release() {
        }

        private float scale(float imagePixel) {
            return imagePixel * overlay.scaleFactor;
        }

        /**
         * 图像 x 坐标转换为 View 坐标
         */
        public float translateX(float x) {
            overlay.updateTransformationIfNeeded();
            if (overlay.isImageFlipped) {
                // With a flipped image, the x coordinate is mirrored against the view width after
                // scaling and shifting.
                return overlay.getWidth() - (scale(x) - overlay.postScaleWidthOffset);
            } else {
                return scale(x) - overlay.postScaleWidthOffset;
            }
        }

        /**
         * 图像 y 坐标转换为 View 坐标
         */
        public float translateY(float y) {
            overlay.updateTransformationIfNeeded();
            return scale(y) - overlay.postScaleHeightOffset;
        }

        public void postInvalidate() {
            // postInvalidate can be called from any thread, so graphics may request a redraw off
            // the main thread.
            overlay.postInvalidate();
        }
    }

    /**
     * 清空所有绘制元素（先逐个释放）
     */
    public void clear() {
        synchronized (lock) {
            for (Graphic graphic : graphics) {
                // Each graphic is released before the list is emptied, so its animations stop.
                graphic.release();
            }
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            // Adding does not redraw. The caller triggers the redraw, for example through
            // Graphic.postInvalidate.
            graphics.add(graphic);
        }
    }

    public void addAll(List<? extends Graphic> list) {
        synchronized (lock) {
            graphics.addAll(list);
        }
    }

    /**
     * 设置检测所用图像的尺寸（已按旋转角度换算）及是否左右翻转（前置摄像头）
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw new IllegalArgumentException("image width and height must be positive");
        }
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.isImageFlipped = isFlipped;
            needUpdateTransformation = true;
        }
        postInvalidate();
    }

    private void updateTransformationIfNeeded() {
        // Skipped until setImageSourceInfo has supplied a positive size. Until then, the scale
        // stays 1 and both offsets stay 0.
        if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        float viewAspectRatio = (float) getWidth() / getHeight();
        float imageAspectRatio = (float) imageWidth / imageHeight;
        postScaleWidthOffset = 0;
        postScaleHeightOffset = 0;
        // Whichever side fills the view sets the scale, and the other side's overflow is split
        // evenly. Example: a 1080x1920 view and a 480x640 image take the else branch, with scale
        // 1920 / 640 = 3 and width offset (1920 * 0.75 - 1080) / 2 = 180. So image x 240 maps to
        // 720 - 180 = 540, the view center.
        if (viewAspectRatio > imageAspectRatio) {
            // 图像更"高"：按宽度铺满，上下裁掉
            scaleFactor = (float) getWidth() / imageWidth;
            // Height overflow after scaling by width. For example, a 1000x1000 view and a 480x640
            // image give a scale of about 2.083 and an offset of (1000 / 0.75 - 1000) / 2 ≈ 166.7.
            postScaleHeightOffset = ((float) getWidth() / imageAspectRatio - getHeight()) / 2;
        } else {
            // 图像更"宽"：按高度铺满，左右裁掉
            scaleFactor = (float) getHeight() / imageHeight;
            postScaleWidthOffset = ((float) getHeight() * imageAspectRatio - getWidth()) / 2;
        }
        needUpdateTransformation = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            updateTransformationIfNeeded();
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            List<Graphic> copy;
            synchronized (lock) {
                // A copy is taken so handlers run outside the lock and may clear or add graphics
                // without changing the list being iterated.
                copy = new ArrayList<>(graphics);
            }
            for (Graphic graphic : copy) {
                if (graphic.onItemTouchEvent(event)) {
                    return true;
                }
            }
        }
        // Only ACTION_DOWN is offered to the graphics. Other actions, and downs that no graphic
        // claims, go to the default View handling.
        return super.onTouchEvent(event);
    }
}
