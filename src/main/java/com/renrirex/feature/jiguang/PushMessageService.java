/*
 * Empty subclass of the JPush message receiver, so all of its behaviour comes from the superclass.
 */
package com.renrirex.feature.jiguang;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageService extends JPushMessageReceiver {

}
