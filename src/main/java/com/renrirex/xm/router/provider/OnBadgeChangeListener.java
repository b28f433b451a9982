/*
 * Callback that receives the new badge count as an int.
 */
package com.renrirex.xm.router.provider;

public interface OnBadgeChangeListener {
    void onBadgeChange(int count);
}
