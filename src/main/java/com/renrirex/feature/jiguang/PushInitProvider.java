/*
 * Registers two app lifecycle listeners under one tag. When a user becomes ready, it logs the user
 * ID and sets that ID as the JPush alias. On logout, it deletes the alias. Each JPush call passes
 * a fresh random int as its request sequence number.
 */
package com.renrirex.feature.jiguang;

import cn.jpush.android.api.JPushInterface;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.lifecycle.InitContentProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.RandomUtils;
import com.renrirex.xm.utils.Utils;

/**
 * 用户就绪时设置极光推送别名，退出登录时删除别名
 */
public class PushInitProvider extends InitContentProvider {

  private static final String TAG = "PushInitProvider";

  @Override
  public void registerLifecycle() {
    AppLifecycle.addUserReadyListeners(TAG, () -> {

      String userId = AccountManager.getUserId();
      XLog.i(TAG, "set push alias:" + userId);
      // 以用户ID作为推送别名
      JPushInterface.setAlias(Utils.getApp(), RandomUtils.randInt(), userId);
    });

    AppLifecycle.addLogoutListener(TAG, () -> {
      XLog.i(TAG, "delete push alias");
      JPushInterface.deleteAlias(Utils.getApp(), RandomUtils.randInt());
    });
  }
}
