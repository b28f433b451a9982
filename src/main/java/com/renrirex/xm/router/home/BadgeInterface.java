/*
 * Lets a home event listener register to receive badge counts.
 */
package com.renrirex.xm.router.home;

public interface BadgeInterface {
    void addHomeEventListener(HomeEventListener listener);
}
