/*
 * Contract for a component that takes an integer badge count through setBadgeNum.
 */
package com.renrirex.xm.router.provider;

public interface BadgeProvider {

    void setBadgeNum(int count);
}
