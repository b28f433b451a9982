/*
 * Draws two soft shadow bands across the full width of the view. One fades from the top edge
 * downward; the other is a lighter band at the bottom edge. init builds the paint and both
 * gradients. It runs again from onSizeChanged because getHeight() is 0 while the constructor runs.
 */
package com.renrirex.xm.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.renrirex.xm.base.R;
import com.renrirex.xm.utils.ResUtils;

public class BottomShadowView extends View {

    private Paint shadowPaint;
    private LinearGradient topGradient;
    private LinearGradient bottomGradient;

    /**
     * Overwritten in init by the dimension resource, in pixels.
     */
    private float shadowHeight = 20;

    public BottomShadowView(Context context) {
        super(context);
        init();
    }

    public BottomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each call reallocates the paint and both gradients.
        shadowHeight = ResUtils.getDimensionInPx(R.dimen.shadow_height);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);

        // Fades from alpha 0x22 black at y 0 to fully transparent (color 0) at y shadowHeight.
        int topColor = Color.parseColor("#22000000");
        //Shader.TileMode.CLAMP:超出范围则重复边缘颜色
        topGradient = new LinearGradient(0, 0, 0, shadowHeight, topColor, 0, Shader.TileMode.CLAMP);

        // Runs from transparent at getHeight() - shadowHeight to alpha 0x11 black at getHeight().
        // Built during construction, this span is -shadowHeight to 0 until onSizeChanged rebuilds
        // it.
        int bottomColor = Color.parseColor("#11000000");
        //Shader.TileMode.CLAMP:超出范围则重复边缘颜色
        bottomGradient = new LinearGradient(0, getHeight() - shadowHeight, 0, getHeight(), 0, bottomColor, Shader.TileMode.CLAMP);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 构造时高度为0，下阴影的渐变在得到高度后重建
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制上阴影
        shadowPaint.setShader(topGradient);
        // Drawn over the top gradient's own span, y 0 to shadowHeight.
        canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);

        //绘制下阴影
        shadowPaint.setShader(bottomGradient);
        // The rectangle is centred on the bottom edge, so only its upper half lies inside the
        // view, covering the last half of the gradient. Example: shadowHeight 20, height 100 gives
        // a gradient over 80–100 and a rectangle over 90–110.
        canvas.drawRect(0, getHeight() - shadowHeight / 2, getWidth(), getHeight() + shadowHeight / 2, shadowPaint);
    }
}
