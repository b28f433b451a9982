/*
 * Draws five bars side by side inside a square cut from the bounds. Each bar scales vertically
 * from 0.4 to full height and back over a 1200 ms cycle, and start delays step by 100 ms, so the
 * peak moves across the row. onCreateChild builds the bars, onBoundsChange lays them out, and each
 * bar supplies its own animator.
 */
package com.renrirex.feature.appstore.utils.widget.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.renrirex.feature.appstore.utils.widget.spinkit.animation.SpriteAnimatorBuilder;
import com.renrirex.feature.appstore.utils.widget.spinkit.sprite.RectSprite;
import com.renrirex.feature.appstore.utils.widget.spinkit.sprite.Sprite;
import com.renrirex.feature.appstore.utils.widget.spinkit.sprite.SpriteContainer;

public class Wave extends SpriteContainer {

    @Override
    public Sprite[] onCreateChild() {
        WaveItem[] list = new WaveItem[5];
        for (int i = 0; i < list.length; i++) {
            list[i] = new WaveItem();
            // Delays run 600, 700, 800, 900 and 1000 ms for i = 0..4, so neighbouring bars peak
            // 100 ms apart.
            list[i].setAnimationDelay(600 + i * 100);
        }
        return list;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect rect = clipSquare(bounds);
        // Integer division truncates here. For a 100 px square, unitWidth = 20 and itemWidth =
        // (100 / 5) * 3 / 5 = 12.
        int unitWidth = rect.width() / getChildCount();

        int itemWidth = (rect.width() / 5) * 3 / 5;
        for (int i = 0; i < getChildCount(); i++) {
            Sprite item = getChildAt(i);
            // Offsetting by a fifth of the slot centres the bar. With a 20 px slot, the bar spans
            // 4..16 and leaves 4 px on each side.
            final int left = rect.left + (i * unitWidth) + unitWidth / 5;

            item.setDrawBounds(left, rect.top,
                    left + itemWidth,
                    rect.bottom);
        }
    }

    private static class WaveItem extends RectSprite {

        WaveItem() {
            // Starting at 0.4 matches the first and resting keyframe, so a delayed bar already
            // sits at its low height before its animation runs.
            setScaleY(0.4F);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Over 1200 ms the bar grows from 0.4 to 1 by 240 ms, shrinks back to 0.4 by 480 ms,
            // then holds at 0.4 for the last 720 ms.
            float fractions[] = new float[]{0F, 0.2F, 0.4F, 1F};
            return new SpriteAnimatorBuilder(this)
                    .scaleY(fractions, 0.4F, 1F, 0.4F, 0.4F)
                    .duration(1200)
                    .easeInOut(fractions)
                    .build();
        }
    }
}
