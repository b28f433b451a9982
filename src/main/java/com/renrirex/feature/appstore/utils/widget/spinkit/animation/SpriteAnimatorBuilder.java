/*
 * Collects keyframed scaleY holders for one Sprite and turns them into an endlessly repeating
 * ObjectAnimator. build applies the chosen duration, 2000 ms by default, and the interpolator,
 * which stays linear unless easeInOut replaced it. It also applies the sprite's own start delay,
 * so sprites with different delays begin at different times.
 */
package com.renrirex.feature.appstore.utils.widget.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.renrirex.feature.appstore.utils.widget.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键帧构建图形的循环动画。
 * 例：scaleY({0, 0.2, 0.4, 1}, 0.4, 1, 0.4, 0.4) 表示 0% 时 0.4，20% 时 1，40% 时 0.4，之后保持 0.4。
 */
public class SpriteAnimatorBuilder {

    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    /**
     * @param fractions 关键帧位置（0~1，递增）
     * @param values    每个关键帧的缩放值，与 fractions 一一对应
     */
    public SpriteAnimatorBuilder scaleY(float[] fractions, float... values) {
        // Mismatched arrays are rejected before any keyframe is built.
        if (fractions.length != values.length) {
            throw new IllegalArgumentException("fractions and values must have the same length");
        }
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        // Each call adds one holder, and build passes all of them to the same animator.
        holders.add(PropertyValuesHolder.ofKeyframe(Sprite.SCALE_Y, keyframes));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 每两个关键帧之间都做先加速后减速
     */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        interpolator = new KeyFrameInterpolator(fractions);
        return this;
    }

    public ObjectAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(interpolator);
        // The start delay applies only before the first cycle; after that, cycles repeat back to
        // back.
        animator.setStartDelay(sprite.getAnimationDelay());
        return animator;
    }

    /**
     * 分段插值：把输入落在的关键帧区间内的进度按先加速后减速重新映射
     */
    private static class KeyFrameInterpolator implements Interpolator {
        private final float[] fractions;
        private final Interpolator ease = new AccelerateDecelerateInterpolator();

        KeyFrameInterpolator(float[] fractions) {
            this.fractions = fractions;
        }

        @Override
        public float getInterpolation(float input) {
            // Finds the keyframe segment that contains the input and eases only within it. Example
            // with fractions {0, 0.2, 0.4, 1}: input 0.05 is a quarter of the first segment, eases
            // to about 0.146 of it, and maps to about 0.029. Segment boundaries map to themselves.
            for (int i = 0; i < fractions.length - 1; i++) {
                float start = fractions[i];
                float end = fractions[i + 1];
                // Zero-length segments are skipped, so the division below never divides by zero.
                if (input >= start && input <= end && end > start) {
                    float local = (input - start) / (end - start);
                    return start + ease.getInterpolation(local) * (end - start);
                }
            }
            // Inputs outside every segment pass through unchanged.
            return input;
        }
    }
}
