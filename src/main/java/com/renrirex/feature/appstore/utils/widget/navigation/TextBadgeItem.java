/*
 * Keeps the badge text and hidden flag on its own and mirrors them onto a TextView once the bar
 * binds one, so it can be configured before or after the tabs are built. show and hide change the
 * flag first. They only touch the view when one is bound and its visibility actually changes,
 * scaling it in from zero or out to zero.
 */
package com.renrirex.feature.appstore.utils.widget.navigation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.renrirex.feature.appstore.R;

/**
 * 底边栏项上的文字角标。在底边栏 initialise 之前设置的文字和显示状态，绑定到视图时生效。
 */
public class TextBadgeItem {

    private CharSequence text;
    private boolean hidden = false;
    /**
     * Overwritten by bind with the bar's duration.
     */
    private int animationDuration = 200;
    private TextView textView;

    public TextBadgeItem setText(CharSequence text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public TextBadgeItem show() {
        return show(true);
    }

    public TextBadgeItem show(boolean animate) {
        hidden = false;
        // A badge that is already visible is left alone. During a running hide animation the view
        // is still VISIBLE, so show only clears the flag, and the end action then keeps the badge
        // shown.
        if (textView != null && textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
            if (animate) {
                textView.setScaleX(0);
                textView.setScaleY(0);
                textView.animate().scaleX(1).scaleY(1).setDuration(animationDuration).start();
            }
        }
        return this;
    }

    public TextBadgeItem hide() {
        return hide(true);
    }

    public TextBadgeItem hide(boolean animate) {
        hidden = true;
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            if (animate) {
                TextView view = textView;
                view.animate().scaleX(0).scaleY(0).setDuration(animationDuration)
                        .withEndAction(() -> {
                            // 动画期间可能又被显示
                            if (hidden) {
                                view.setVisibility(View.GONE);
                            }
                            // Scale is restored whether or not the view was hidden, so the next
                            // show starts from full size.
                            view.setScaleX(1);
                            view.setScaleY(1);
                        }).start();
            } else {
                // Without animation, any running scale animation is cancelled before hiding.
                textView.animate().cancel();
                textView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 底边栏创建项视图时调用
     */
    void bind(TextView view, int animationDuration) {
        this.textView = view;
        this.animationDuration = animationDuration;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(view.getResources().getDimension(R.dimen.badge_corner_radius));
        view.setBackground(background);
        view.setText(text);
        // Clears any leftover animation and scale so a newly bound view starts at full size in the
        // state held by hidden.
        view.animate().cancel();
        view.setScaleX(1);
        view.setScaleY(1);
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
