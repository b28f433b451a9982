/*
 * A GridLayoutManager that is four columns wide when built in code; the attribute constructor lets
 * it be declared in XML, where the span count comes from the attributes.
 */
package com.renrirex.feature.common.picture.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ImageLayoutManager extends GridLayoutManager {
    public ImageLayoutManager(Context context) {
        super(context, 4);
    }

    public ImageLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
