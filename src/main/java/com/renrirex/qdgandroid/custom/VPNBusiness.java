/*
 * Logs into the VPN through the SFUemSDK singleton with a user id and access token; success and
 * failure are only logged, so callers get no result and a failure is not retried here.
 */
package com.renrirex.qdgandroid.custom;

import com.renrirex.xm.log.XLog;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFLoginResultListener;

/**
 * VPN 登录（登录成功、令牌刷新后用最新的令牌登录 VPN，注销在 QDGApp 的退出登录监听中）
 */
public class VPNBusiness {
    private static final String TAG = "VPNBusiness";

    public static void loginVPN(String userId, String accessToken) {
        XLog.i(TAG, "login vpn:" + userId);
        SFUemSDK.getInstance().loginByToken(userId, accessToken, new SFLoginResultListener() {
            @Override
            public void onLoginSuccess() {
                XLog.i(TAG, "login vpn success");
            }

            @Override
            public void onLoginFailed(int code, String message) {
                XLog.w(TAG, "login vpn fail code:" + code + ", msg:" + message);
            }
        });
    }
}
