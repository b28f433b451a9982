/*
 * Fills the sprite's draw bounds with a solid rectangle in the sprite color. It has no animation
 * of its own, so any scaling must be set on it from outside.
 */
package com.renrirex.feature.appstore.utils.widget.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 填满绘制区域的矩形
 */
public class RectSprite extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectSprite() {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public android.animation.ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        paint.setColor(getColor());
        // Combines the sprite alpha with the color's own alpha. For example, sprite alpha 128 and
        // color alpha 255 give 128 * 255 / 255 = 128, and color alpha 0 always gives 0.
        paint.setAlpha(getAlpha() * android.graphics.Color.alpha(getColor()) / 255);
        canvas.drawRect(drawBounds, paint);
    }
}
