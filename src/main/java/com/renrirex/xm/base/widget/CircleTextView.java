/*
 * A TextView that paints a filled circle behind single-line centred text. onDraw does not call
 * super.onDraw; it draws the circle and then the text itself, so padding, gravity and TextView's
 * own layout are not applied. The circle colour comes from the circleBackgroundColor styleable
 * attribute.
 */
package com.renrirex.xm.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renrirex.xm.base.R;
import com.renrirex.xm.log.XLog;

public class CircleTextView extends AppCompatTextView {
    /**
     * Red is kept when the attribute is absent or reading it fails.
     */
    private int circleBackgroundColor = Color.RED;
    private Paint backgroundPaint;

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        // Read after init; any exception is logged and leaves the default colour in place.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            circleBackgroundColor = typedArray.getColor(R.styleable.CircleTextView_circleBackgroundColor, Color.RED);

            typedArray.recycle();
        } catch (Exception e) {
            XLog.printStackTrace(e);
        }
    }

    private void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Integer halving of the smaller side, e.g. 41×30 gives radius 15, so the circle fits
        // inside the view.
        int radius = Math.min(width, height) / 2;

        // 绘制背景圆形
        backgroundPaint.setColor(circleBackgroundColor);
        canvas.drawCircle(width / 2.0f, height / 2.0f, radius, backgroundPaint);

        // 计算文字的位置
        float textWidth = getPaint().measureText(getText().toString());
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // ascent is negative, so (descent − ascent)/2 − descent centres the glyph box vertically.
        // Example: ascent −30, descent 8, height 100 gives baseline 61, and the text spans 31–69
        // around centre 50.
        float textY = (height / 2.0f) + (textHeight / 2.0f) - fontMetrics.descent;

        // 绘制文字
        getPaint().setColor(getCurrentTextColor());
        // x is the horizontal centre minus half the measured width, all on one line.
        canvas.drawText(getText().toString(), (width / 2.0f) - (textWidth / 2.0f), textY, getPaint());
    }
}
