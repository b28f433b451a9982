/*
 * Sets each ViewPager2 page's alpha from its offset to the current page. Offsets from -1 to 0 are
 * fully opaque at normal scale, pages to the right fade as the offset grows, and pages further
 * than one width away are transparent.
 */
package com.renrirex.feature.appstore.utils.widget;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.viewpager2.widget.ViewPager2;

public class DepthPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        Log.i("DepthPageTransformer", "transformPage: " + position);
        view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0);
            Animation animation = new AlphaAnimation(1, 0);
            view.startAnimation(animation);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]  消失
            // Alpha falls linearly, e.g. position 0.25 gives 0.75 and position 1 gives 0.
            view.setAlpha(1 - position);
        } else { // (1,+Infinity]
            view.setAlpha(0);
        }


    }


}
