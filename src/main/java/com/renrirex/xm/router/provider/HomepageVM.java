/*
 * Base ViewModel that keeps one badge listener and forwards each count passed to changeBadge to
 * it. Counts are dropped while no listener is set.
 */
package com.renrirex.xm.router.provider;

import androidx.lifecycle.ViewModel;

public abstract class HomepageVM extends ViewModel implements BadgeInterface{
    private OnBadgeChangeListener badgeChangeListener;
    @Override
    public void addBadgeChangeListener(OnBadgeChangeListener badgeChangeListener) {
        // Replaces any previously set listener.
        this.badgeChangeListener = badgeChangeListener;
    }

    public void changeBadge(int count){
        if (badgeChangeListener != null){
            badgeChangeListener.onBadgeChange(count);
        }
    }

    public void init(){}
}
