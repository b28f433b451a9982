/*
 * Groups several child sprites into one drawable. It forwards color, alpha, bounds, start and stop
 * to every child and draws the children in array order, so later children paint over earlier ones.
 * Children register this container as their callback, so their per-frame invalidations reach the
 * container's host through it. isRunning reports true while any child or the container's own
 * animator runs.
 */
package com.renrirex.feature.appstore.utils.widget.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 由多个子图形组成的图形，子图形由 {@link #onCreateChild()} 给出，并一起绘制、启动和停止。
 */
public abstract class SpriteContainer extends Sprite {

    private final Sprite[] sprites;

    public SpriteContainer() {
        // onCreateChild runs inside this constructor, before a subclass's own field initializers
        // and constructor body, so it must not rely on subclass instance fields.
        sprites = onCreateChild();
        for (Sprite sprite : sprites) {
            sprite.setCallback(this);
        }
    }

    public abstract Sprite[] onCreateChild();

    public int getChildCount() {
        return sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites[index];
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (Sprite sprite : sprites) {
            sprite.setColor(color);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        for (Sprite sprite : sprites) {
            sprite.setAlpha(alpha);
        }
    }

    /**
     * 取 rect 中居中的最大正方形
     */
    public Rect clipSquare(Rect rect) {
        // Uses the shorter side. For example, 100x60 centered at (50,30) gives size 60, half 30
        // and the square 20,0,80,60. An odd size such as 61 yields a 60-wide square because half
        // is truncated.
        int size = Math.min(rect.width(), rect.height());
        int cx = rect.centerX();
        int cy = rect.centerY();
        int half = size / 2;
        return new Rect(cx - half, cy - half, cx + half, cy + half);
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips the scale transform in Sprite.draw. Each child applies its own scaleY when it is
        // drawn.
        drawSelf(canvas);
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (Sprite sprite : sprites) {
            sprite.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        for (Sprite sprite : sprites) {
            // Every child gets the full container bounds, which in turn resets each child's
            // drawBounds through its onBoundsChange.
            sprite.setBounds(bounds);
        }
    }

    @Override
    public void start() {
        super.start();
        for (Sprite sprite : sprites) {
            sprite.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (Sprite sprite : sprites) {
            sprite.stop();
        }
    }

    @Override
    public boolean isRunning() {
        for (Sprite sprite : sprites) {
            if (sprite.isRunning()) {
                return true;
            }
        }
        return super.isRunning();
    }
}
