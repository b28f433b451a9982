/*
 * Progress bar that draws its indeterminate animation with a Sprite chosen from styled attributes.
 * The constructors chain down to the four-argument one, defaulting to the SpinKitViewStyle theme
 * attribute and the SpinKitView style resource. That constructor reads the style and color, builds
 * the sprite, colors it and installs it as the indeterminate drawable.
 */
package com.renrirex.feature.appstore.utils.widget.spinkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.widget.spinkit.sprite.Sprite;
import com.renrirex.feature.appstore.utils.widget.spinkit.style.Wave;

/**
 * 加载动画控件。属性 SpinKit_Style 选择动画样式（目前只有 Wave），SpinKit_Color 为颜色。
 * 图形作为不确定进度的 Drawable，由 ProgressBar 在可见时启动、不可见时停止。
 */
public class SpinKitView extends ProgressBar {

    private static final int STYLE_WAVE = 0;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SpinKitViewStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.SpinKitView);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SpinKitView, defStyleAttr, R.style.SpinKitView);
        int style = attributes.getInt(R.styleable.SpinKitView_SpinKit_Style, STYLE_WAVE);
        // Color defaults to white when the attribute is missing.
        int color = attributes.getColor(R.styleable.SpinKitView_SpinKit_Color, Color.WHITE);
        attributes.recycle();
        Sprite sprite = createSprite(style);
        sprite.setColor(color);
        setIndeterminate(true);
        setIndeterminateDrawable(sprite);
    }

    private static Sprite createSprite(int style) {
        switch (style) {
            case STYLE_WAVE:
            // Every style value, known or not, falls through to Wave.
            default:
                return new Wave();
        }
    }
}
