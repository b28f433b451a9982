/*
 * Logs a user in by face, fingerprint or gesture authentication, or by confirming that a given id
 * matches the current user, chosen by loginType. Every route that passes ends in one shared
 * callback, which reloads the user through LoginHelper.initUser, records the session and finishes
 * login on the activity. A failed check or authentication is reported with its own message.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * Bio-authentication plugin
 */
public class FunLoginByBiological extends BSMJSPlugin {

    private static final String LOGIN_TYPE = "loginType";

    private static final String KEY_USER_ID = "userId";

    private static final String LOGIN_TYPE_FACE = "1";

    private static final String LOGIN_TYPE_FINGERPRINT = "2";

    private static final String LOGIN_TYPE_GESTURE = "3";

    private static final String LOGIN_TYPE_CHECK_USER = "4";

    public FunLoginByBiological() {
        super(MethodsUser.FUN_BIOLOGICAL_LOGIN, R.string.fun_biological_login);
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        FragmentActivity activity = getActivity();
        String loginType = param.optString(LOGIN_TYPE);
        // Built before the switch so that all four login types share one success path; false from
        // an authenticator becomes auth_fail without touching the user data.
        Callback1<Boolean> callback = success -> {
            if (success) {
                //authentication success
                LoginHelper.initUser(userLoaded -> {
                    if (userLoaded) {
                        //success get user information
                        UserAPI.loginSuccess(AccountManager.getUserData());
                        loadSuccess(R.string.login_success);
                        LoginHelper.loginFinish(activity);
                    } else {
                        //fail get user information
                        loadFail(R.string.login_fail);
                    }
                });
            } else {
                loadFail(R.string.auth_fail);
            }
        };
        // A missing loginType reads as an empty string and falls to the default case, as does any
        // value outside 1 to 4.
        switch (loginType) {
            case LOGIN_TYPE_FACE:
                //Facial recognition authentication
                if (!QuickAuthHelper.enableFaceLogin()) {
                    loadFail(R.string.not_enabled_facial_login);
                    return;
                }
                LoginHelper.faceAuth(activity, activityLauncher, false, callback);
                break;

            case LOGIN_TYPE_FINGERPRINT:
                //fingerprint authentication
                if (!QuickAuthHelper.enableFingerprintLogin()) {
                    loadFail(R.string.not_enabled_fingerprint_login);
                    return;
                }
                LoginHelper.biometricAuth(activity, callback);
                break;

            case LOGIN_TYPE_GESTURE:
                //gesture password authentication
                if (!QuickAuthHelper.enableGestureLogin()) {
                    loadFail(R.string.not_enabled_gesture_login);
                    return;
                }
                LoginHelper.gestureAuth(activity, activityLauncher, false, callback);
                break;

            // Type 4 runs no authenticator: when userId equals the current account's id, the
            // callback is invoked with true directly, so it still reloads the user and finishes
            // login.
            case LOGIN_TYPE_CHECK_USER:
                String userId = param.optString(KEY_USER_ID);
                if (TextUtils.isEmpty(userId)) {
                    loadFail(KEY_USER_ID + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
                    return;
                }
                if (userId.equals(AccountManager.getUserId())) {
                    callback.invoke(true);
                } else {
                    loadFail(R.string.user_does_not_match);
                }
                break;

            default:
                loadFail(R.string.illegal_login_mode);
                break;
        }
    }
}
