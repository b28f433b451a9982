/*
 * Lets a listener be attached to receive changes in the badge count.
 */
package com.renrirex.xm.router.provider;

public interface BadgeInterface {
    void addBadgeChangeListener(OnBadgeChangeListener listener);
}
