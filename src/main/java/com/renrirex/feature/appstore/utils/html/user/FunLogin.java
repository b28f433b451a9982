/*
 * Logs a user in with a user name and password supplied by the page, optionally RSA-encrypting
 * both with the key held by AppstoreAPI, then runs UserAPI.login. On success it records the
 * session through UserAPI.loginSuccess, returns the access token under token and finishes the
 * login flow on the captured activity. On failure it returns the code and message and may show a
 * failure tip.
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
 * Method to obtain user login
 */
public class FunLogin extends BSMJSPlugin {

    private static final String USER = "user";

    private static final String PASSWORD = "password";

    private static final String VERIFY_CODE = "verifyCode";

    static final String[] LOGIN_PARAM = new String[]{USER, PASSWORD};

    private static final String TAG = "FunLogin";

    public FunLogin() {
        super(MethodsUser.FUN_LOGIN, R.string.fun_login);
    }

    @Override
    protected String[] requiredKey() {
        return LOGIN_PARAM;
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        FragmentActivity activity = getActivity();
        String userId = param.optString(USER);
        String pwd = param.optString(PASSWORD);
        // verifyCode is not required, and optString yields an empty string when the page leaves it
        // out.
        String verifyCode = param.optString(VERIFY_CODE);
        LoginRequest request = new LoginRequest(userId, pwd, verifyCode);
        if (AppstoreAPI.enableLoginEncrypt()) {
            //encrypted user name and password
            String encryptUserId = RSAUtils.encrypt(userId, AppstoreAPI.getRsaPublicKey());
            String encryptPwd = RSAUtils.encrypt(pwd, AppstoreAPI.getRsaPublicKey());
            // The request takes the encrypted pair only when both values encrypt to non-empty
            // strings, so user and password are always sent in the same form and the encrypt flag
            // matches them.
            if (!TextUtils.isEmpty(encryptUserId) && !TextUtils.isEmpty(encryptPwd)) {
                request.setUserId(encryptUserId);
                request.setPassword(encryptPwd);
                request.setEncrypt(true);
            }
        }
        request.setLoginType(LoginRequest.LOGIN_TYPE_PASSWORD);
        request.setLoginAction(true);
        UserAPI.login(request, new UserAPI.CasCallback() {
            @Override
            public void success(UserData data) {
                // The session is recorded before the token goes back to the page and before
                // loginFinish runs on the activity.
                UserAPI.loginSuccess(data);
                loadSuccess("token", data.getAccessToken());
                LoginHelper.loginFinish(activity);
            }

            @Override
            public void fail(int code, String msg) {
                // server rejected the encrypted login, fall back to plain login
                if (UserAPI.DECRYPT_ERROR == code) {
                    // On DECRYPT_ERROR the stored key is cleared and encryption is switched off,
                    // which the check at the top of execute reads on the next call.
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
