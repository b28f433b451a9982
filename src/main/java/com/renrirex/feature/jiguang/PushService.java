/*
 * Empty subclass of JPush's common service that adds no behaviour of its own.
 */
package com.renrirex.feature.jiguang;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
