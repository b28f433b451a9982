package com.renrirex.qdgandroid.custom;

import android.text.TextUtils;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.log.XLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * 接收 Uni 小程序发给宿主的事件（uni.sendNativeEvent）
 * <p>
 * openApp：{appCode, path?} 打开应用，应答 {code:1}，失败应答 {code:0, message}
 */
public class UniEventReceive {
    private static final String TAG = "UniEventReceive";
    private static final String EVENT_OPEN_APP = "openApp";
    private static final String KEY_CODE = "code";
    private static final String KEY_APP_CODE = "appCode";
    private static final String KEY_PATH = "path";
    private static final String KEY_MESSAGE = "message";

    public static void setEventCallback() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack((appid, event, data, callback) -> {
            XLog.i(TAG, "uni event:" + appid + ", " + event + ", " + data);
            if (EVENT_OPEN_APP.equals(event)) {
                answer(callback, openApp(data));
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(KEY_CODE, 0);
                map.put(KEY_MESSAGE, "不支持的事件:" + event);
                answer(callback, map);
            }
        });
    }

    private static Map<String, Object> openApp(Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_CODE, 0);
        try {
            JSONObject options = data instanceof Map
                    ? new JSONObject((Map<?, ?>) data) : new JSONObject(String.valueOf(data));
            String appCode = options.optString(KEY_APP_CODE);
            if (TextUtils.isEmpty(appCode)) {
                map.put(KEY_MESSAGE, "请传入appCode");
                return map;
            }
            AccessAppHelper.openAppActivity(appCode, options.optString(KEY_PATH));
            map.put(KEY_CODE, 1);
        } catch (Exception e) {
            XLog.e(TAG, "uni event openApp", e);
            map.put(KEY_MESSAGE, "内部异常，请联系客服");
        }
        return map;
    }

    private static void answer(DCUniMPJSCallback callback, Object result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
