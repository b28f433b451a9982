package com.renrirex.feature.common.scan.barcodescanner;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.xm.utils.ScreenUtils;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Graphic instance for rendering a pulsing dot at the center of a barcode within an associated
 * graphic overlay view.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    /**
     * Fill colour of the dot; the white ring is drawn just outside it.
     */
    private static final int MINT_COLOR = Color.parseColor("#62C554");
    private final Paint whitePaint;
    private final Paint mintPaint;
    private final BarcodeScannerProcessor.ScanListener scanListener;
    /**
     * Created lazily by getAnimator(), started once from the constructor and cancelled by release().
     */
    private ObjectAnimator animator = null;
    private float scaleCircle = 0.9f;
    public final Barcode barcode;

    BarcodeGraphic(GraphicOverlay overlay, Barcode barcode, BarcodeScannerProcessor.ScanListener listener) {
        super(overlay);

        this.barcode = barcode;
        this.scanListener = listener;

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(ScreenUtils.toPx(2f));

        mintPaint = new Paint();
        mintPaint.setColor(MINT_COLOR);
        mintPaint.setStyle(Paint.Style.FILL);
        getAnimator().start();
    }

    /**
     * ObjectAnimator looks this setter up from the property name "scaleCircle", so renaming either
     * side breaks the link. It redraws on each animation step.
     */
    public void setScaleCircle(float scale) {
        scaleCircle = scale;
        postInvalidate();
    }

    /**
     * The animator repeats forever, so a graphic that is discarded or cleared from the overlay stops
     * it here.
     */
    @Override
    public void release() {
        getAnimator().cancel();
    }

    private ObjectAnimator getAnimator() {
        if (animator == null) {
            // Runs 0.9 → 1 → 0.9 over 1000 ms and repeats forever. Start and end are equal, so
            // each repeat begins without a jump.
            animator = ObjectAnimator.ofFloat(this, "scaleCircle", 0.9f, 1f, 0.9f);
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        return animator;
    }

    /**
     * 绘制圆点
     */
    @Override
    public void draw(Canvas canvas) {
        // draw() requires a non-null barcode. onItemTouchEvent() dereferences it without this
        // check.
        if (barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.");
        }

        // Maps the barcode's bounding box into view coordinates.
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.right = translateX(rect.right);
        //处理左边大  右边小的情况
        float left = Math.min(rect.left, rect.right);
        float right = Math.max(rect.left, rect.right);
        rect.left = left;
        rect.right = right;
        rect.top = translateY(rect.top);
        rect.bottom = translateY(rect.bottom);

        float centerX = (rect.left + rect.right) * 0.5f;
        float centerY = (rect.top + rect.bottom) * 0.5f;
        // At scale 0.9 the radii are 14.4dp (fill) and 15.3dp (ring). The 2dp stroke is centred on
        // the ring radius, so it overlaps the fill edge by 1dp.
        canvas.drawCircle(centerX, centerY, ScreenUtils.toPx(16f) * scaleCircle, mintPaint);
        canvas.drawCircle(centerX, centerY, ScreenUtils.toPx(17f) * scaleCircle, whitePaint);
    }

    @Override
    public boolean onItemTouchEvent(MotionEvent e) {
        // Maps the barcode's bounding box into view coordinates.
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.right = translateX(rect.right);
        //处理左边大  右边小的情况
        float left = Math.min(rect.left, rect.right);
        float right = Math.max(rect.left, rect.right);
        rect.left = left;
        rect.right = right;
        rect.top = translateY(rect.top);
        rect.bottom = translateY(rect.bottom);

        // The hit test uses the whole mapped bounding box, not just the drawn dot, and includes
        // its edges.
        float x = e.getX(), y = e.getY();

        // Check if the motion event is within the bounding box of the graphics instance
        if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
            // Without a listener the touch is not consumed, even inside the box.
            if (scanListener != null) {
                List<Barcode> barcodeList = new ArrayList<>();
                barcodeList.add(barcode);
                // Reports only the tapped barcode, as a one-element list.
                scanListener.result(barcodeList);
                // Consume the motion event if it is within the bounding box
                return true;
            }
        }
        // Don't consume the motion event if it is not within the bounding box
        return false;
    }
}
