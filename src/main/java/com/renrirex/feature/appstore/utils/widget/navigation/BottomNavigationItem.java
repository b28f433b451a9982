/*
 * Holds what one bottom bar tab needs: an active icon and a title fixed at construction, plus an
 * optional inactive icon and badge set through chainable setters. The bar reads them through
 * package-private getters when it builds and restyles tabs.
 */
package com.renrirex.feature.appstore.utils.widget.navigation;

import android.graphics.drawable.Drawable;

/**
 * 底边栏的一项：选中图标、未选中图标、标题和角标
 */
public class BottomNavigationItem {

    private final Drawable activeIcon;
    private Drawable inactiveIcon;
    private final String title;
    private TextBadgeItem badgeItem;

    public BottomNavigationItem(Drawable activeIcon, String title) {
        this.activeIcon = activeIcon;
        this.title = title;
    }

    /**
     * 未选中时的图标；不设置时与选中图标相同
     */
    public BottomNavigationItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    public BottomNavigationItem setBadgeItem(TextBadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }

    Drawable getIcon(boolean active) {
        // Example: with no inactive icon set, both states return the active icon.
        if (active || inactiveIcon == null) {
            return activeIcon;
        }
        return inactiveIcon;
    }

    String getTitle() {
        return title;
    }

    TextBadgeItem getBadgeItem() {
        return badgeItem;
    }
}
