/*
 * Registers one callback with the DCUniMPSDK singleton that only logs each mini program event's
 * app id, name and data; the reply callback it receives is left unused.
 */
package com.renrirex.qdgandroid.custom;

import com.renrirex.xm.log.XLog;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * 接收 Uni 小程序发给宿主的事件
 */
public class UniEventReceive {
    private static final String TAG = "UniEventReceive";

    public static void setEventCallback() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack((appid, event, data, callback) ->
                XLog.i(TAG, "uni event:" + appid + ", " + event + ", " + data));
    }
}
