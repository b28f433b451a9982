/*
 * Logs a user in with a mobile phone number and SMS code from the page, sending them through
 * UserAPI.login as an SMS-type request and optionally RSA-encrypting both first. Success and
 * failure are handled as in password login. On success the session is recorded, the token is
 * returned under token and the flow is finished; on failure the code and message are returned with
 * an optional failure tip.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Method of obtaining user login by verification code
 */
public class FunLoginByCode extends BSMJSPlugin {

    public static final String MOBILE_PHONE = "mobilePhone";

    public static final String SMS_CODE = "code";

    static final String[] LOGIN_BY_CODE_PARAM = new String[]{MOBILE_PHONE, SMS_CODE};

    private static final String TAG = "FunLoginByCode";

    public FunLoginByCode() {
        super(MethodsUser.FUN_LOGIN_BY_CODE, R.string.fun_login_by_code);
    }

    @Override
    protected String[] requiredKey() {
        return LOGIN_BY_CODE_PARAM;
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        FragmentActivity activity = getActivity();
        String userId = param.optString(MOBILE_PHONE);
        String smsCode = param.optString(SMS_CODE);
        // The two-argument constructor takes no verify code; the login type and action are set
        // here, before the optional encryption replaces the credential fields.
        LoginRequest request = new LoginRequest(userId, smsCode);
        request.setLoginAction(true);
        request.setLoginType(LoginRequest.LOGIN_TYPE_SMS);
        if (AppstoreAPI.enableLoginEncrypt()) {
            //encrypted phone number and sms code
            String encryptUserId = RSAUtils.encrypt(userId, AppstoreAPI.getRsaPublicKey());
            String encryptPwd = RSAUtils.encrypt(smsCode, AppstoreAPI.getRsaPublicKey());
            // When encryption is on and both values encrypt to non-empty strings, the encrypted
            // SMS code goes into the password field and the encrypt flag is set; otherwise the
            // plain values stay.
            if (!TextUtils.isEmpty(encryptUserId) && !TextUtils.isEmpty(encryptPwd)) {
                request.setUserId(encryptUserId);
                request.setPassword(encryptPwd);
                request.setEncrypt(true);
            }
        }
        UserAPI.login(request, new UserAPI.CasCallback() {
            @Override
            public void success(UserData data) {
                UserAPI.loginSuccess(data);
                loadSuccess("token", data.getAccessToken());
                LoginHelper.loginFinish(activity);
            }

            @Override
            public void fail(int code, String msg) {
                // server rejected the encrypted login, fall back to plain login
                if (UserAPI.DECRYPT_ERROR == code) {
                    AppstoreAPI.setRsaPublicKey("");
                    AppstoreAPI.enableLoginEncrypt(false);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                map.put("message", msg);
                loadFail(map);
                XLog.i(TAG, msg);
                if (request.isLoginAction() && LoginHelper.enableLoginToast()) {
                    UserAPI.loginFailTip(activity, code, msg);
                }
            }
        });
    }
}
