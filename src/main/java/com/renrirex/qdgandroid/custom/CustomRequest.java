/*
 * Wraps the backend calls for biometric registration checks and trusted-device binding. Each
 * method posts to a service URL built from UserENV.SERVICE_CONTEXT and turns the JSON "code" field
 * into a boolean for a callback, or into an Observable value for hasFaceData. The SMS and binding
 * calls are used together by DeviceTrustDialog: sendSmsCode first, then trustDevice with the code
 * the user typed.
 */
package com.renrirex.qdgandroid.custom;

import android.text.TextUtils;

import com.renrirex.feature.appstore.R;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.Callback2;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class CustomRequest {

    /**
     * These URLs are built once, when the class initializes, from the value SERVICE_CONTEXT has at
     * that moment.
     */
    public static String HAS_FACE_DATA = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_73";

    public static String HAS_VOICEPRINT_DATA = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_74";

    public static String IS_TRUSTED_DEVICE = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_1101";

    public static String TRUST_DEVICE = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_1103";

    static String SEND_SMS_CODE = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_1102";

    /**
     * 是否已经注册声纹用户
     */
    public static void hasVoiceprintData(Callback1<Boolean> callback) {
        MJsonRequest.post(HAS_VOICEPRINT_DATA, new HttpCallback.JSONCallback() {
            @Override
            public void onFailure(RealResponse response) {
                // A transport failure is reported as registered (true).
                callback.invoke(true);
            }

            @Override
            public void onSuccess(JSONObject object) {
                // Only code -1 means not registered. A missing code reads as 0, so it counts as
                // registered.
                if (object.optInt("code") == -1) {
                    callback.invoke(false);
                } else {
                    callback.invoke(true);
                }
            }
        });
    }

    /**
     * 是否已经注册人脸识别用户
     */
    public static Observable<Boolean> hasFaceData() {
        // Observable.create sends a new request for each subscription. Results are mapped as in
        // hasVoiceprintData: failure or any code other than -1 gives true.
        return Observable.create(emitter -> MJsonRequest.post(HAS_FACE_DATA, new HttpCallback.JSONCallback() {
            @Override
            public void onFailure(RealResponse response) {
                RxUtils.onComplete(emitter, true);
            }

            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt("code") == -1) {
                    RxUtils.onComplete(emitter, false);
                } else {
                    RxUtils.onComplete(emitter, true);
                }
            }
        }));
    }


    /**
     * 是否可信设备
     * 校验当前设备是否为可信设备
     */
    public static void isTrustedDevice(Callback2<Boolean, String> callback) {
        MJsonRequest.post(IS_TRUSTED_DEVICE, new HttpCallback.JSONCallback() {
            @Override
            public void onFailure(RealResponse response) {
                callback.invoke(false, "");
            }

            @Override
            public void onSuccess(JSONObject object) {
                // A missing code reads as 0 and takes the untrusted-device branch, with whatever
                // "mobile" holds.
                int code = object.optInt("code");
                if (code == 1) {
                    //返回1，说明当前设备与绑定设备相同
                    callback.invoke(true, "");
                } else if (code == 0) {
                    String mobile = object.optString("mobile");
                    //返回0，说明设备不同,(不可信设备)
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showShort("未绑定手机号，请联系客服");
                    }
                    callback.invoke(false, mobile);
                } else {
                    //其他错误代码
                    ToastUtils.showShort(object.optString("message", "服务内部异常，请联系客服"));
                    callback.invoke(false, "");
                }
            }
        });
    }

    /**
     * 可信设备绑定
     */
    public static void trustDevice(String smsCode, Callback1<Boolean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("smsCode", smsCode);
        // Sends the code as the "smsCode" field of the request body.
        MJsonRequest.post(TRUST_DEVICE, map, new HttpCallback.JSONCallback() {
            @Override
            public void onFailure(RealResponse response) {
                callback.invoke(false);
            }

            @Override
            public void onSuccess(JSONObject object) {
                // Only code 1 counts as bound. Any other value, including a missing code, gives
                // false.
                if (object.optInt("code") == 1) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public static void sendSmsCode(Callback1<Boolean> callback) {
        // The error text is looked up before the request and shown only in onFailure.
        String serviceError = ResUtils.getString(R.string.sms_service_error);
        MJsonRequest.post(SEND_SMS_CODE, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The default of -1 makes a missing code a failure. This path shows no toast, so
                // the caller reports it.
                if (1 == object.optInt("code", -1)) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                ToastUtils.showShort(serviceError);
                callback.invoke(false);
            }
        });
    }

}
