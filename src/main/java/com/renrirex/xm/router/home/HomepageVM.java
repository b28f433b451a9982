/*
 * Base ViewModel for the home page that holds one event listener and forwards badge counts to it.
 * Registering a second listener replaces the first one.
 */
package com.renrirex.xm.router.home;

import androidx.lifecycle.ViewModel;

public abstract class HomepageVM extends ViewModel implements BadgeInterface {

    private HomeEventListener homeEventListener;

    @Override
    public void addHomeEventListener(HomeEventListener homeEventListener) {
        this.homeEventListener = homeEventListener;
    }

    /**
     * Does nothing if no listener has been registered yet.
     */
    public void changeBadge(int num) {
        if (homeEventListener != null)
            homeEventListener.changeTabBadge(num);
    }

}
