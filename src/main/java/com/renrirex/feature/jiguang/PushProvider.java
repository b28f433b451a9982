/*
 * Supplies a BadgeProvider lambda that forwards each badge count to JPush's setBadgeNumber, using
 * the application context.
 */
package com.renrirex.feature.jiguang;

import cn.jpush.android.api.JPushInterface;

import com.renrirex.xm.router.provider.BadgeProvider;
import com.renrirex.xm.utils.Utils;

public class PushProvider {
  public static BadgeProvider getIMProvider() {
    return count -> JPushInterface.setBadgeNumber(Utils.getApp(), count);
  }
}
