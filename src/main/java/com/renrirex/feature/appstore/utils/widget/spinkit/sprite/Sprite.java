/*
 * Base drawable for one animated shape in the loading animation. A subclass supplies the drawing
 * and, optionally, a ValueAnimator. This class owns that animator, asks for a redraw on every
 * animation frame and applies the vertical scale around the center of the draw bounds. The SCALE_Y
 * property lets an animator write scaleY, each update notifies the callback so draw runs again,
 * and onBoundsChange keeps drawBounds in step with the drawable bounds. It also acts as a
 * Drawable.Callback, so child sprites can route their invalidations through it.
 */
package com.renrirex.feature.appstore.utils.widget.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;

/**
 * 加载动画中的一个图形。子类在 {@link #drawSelf(Canvas)} 中画出自身，
 * 在 {@link #onCreateAnimation()} 中给出自身的动画；绘制时按 scaleY 以绘制区域中心缩放。
 */
public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener, Drawable.Callback {

    /**
     * 动画驱动的纵向缩放属性
     */
    public static final Property<Sprite, Float> SCALE_Y = new Property<Sprite, Float>(Float.class, "scaleY") {
        @Override
        public Float get(Sprite object) {
            return object.getScaleY();
        }

        @Override
        public void set(Sprite object, Float value) {
            object.setScaleY(value);
        }
    };

    /**
     * 1 means unscaled. The value is only applied in draw, so setting it alone does not trigger a
     * redraw.
     */
    private float scaleY = 1F;
    private int animationDelay;
    private int color;
    private int alpha = 255;
    private ValueAnimator animator;
    /**
     * 实际绘制区域，默认与 bounds 相同
     */
    protected Rect drawBounds = new Rect();

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getAnimationDelay() {
        return animationDelay;
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public Rect getDrawBounds() {
        return drawBounds;
    }

    public void setDrawBounds(Rect bounds) {
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        // Stores a new Rect rather than the argument, so later changes to the caller's Rect do not
        // move the drawing.
        drawBounds = new Rect(left, top, right, bottom);
    }

    /**
     * 创建本图形的动画，没有动画返回 null
     */
    public abstract ValueAnimator onCreateAnimation();

    /**
     * 在 drawBounds 内画出自身（已按缩放变换）
     */
    protected abstract void drawSelf(Canvas canvas);

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Whenever the drawable bounds change, drawBounds is reset to them, which overwrites any
        // earlier setDrawBounds call.
        setDrawBounds(bounds);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int save = canvas.save();
        // Scales only vertically, pinned at the center. With drawBounds 0,0,100,100 and scaleY
        // 0.5, the shape covers y 25 to 75.
        canvas.scale(1F, scaleY, drawBounds.centerX(), drawBounds.centerY());
        drawSelf(canvas);
        // Restoring to the saved count keeps the scale from leaking into later drawing on the same
        // canvas.
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The animator is created lazily on the first start and reused until stop. A null from
        // onCreateAnimation leaves the sprite static, and isRunning stays false.
        if (animator == null) {
            animator = onCreateAnimation();
        }
        // The isStarted check keeps a second start from adding the update listener twice.
        if (animator != null && !animator.isStarted()) {
            animator.addUpdateListener(this);
            animator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // Listeners are removed before end, so the final update does not trigger another
            // redraw. The animator is then dropped, so the next start builds a fresh one.
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame asks the host to redraw. Without a callback, the new scaleY is only seen on
        // the next unrelated draw.
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // An invalidation from a child sprite becomes an invalidation of this sprite, which passes
        // it up to this sprite's own callback.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    }
}
