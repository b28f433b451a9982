/*
 * Lets a web page log the user in by user name and password, by phone and SMS code, or by a face,
 * fingerprint or gesture check, and read which quick logins are turned on. execute routes by API
 * name. The password and SMS paths each build a LoginRequest and share loginRequest, which clears
 * the current login, calls UserAPI.login and answers the page from its callback. The quick-login
 * path starts a LoginHelper check and answers from one shared Callback1. The activity is held only
 * through a WeakReference, so LoginHelper may receive null once it is gone. enableLoginToast is
 * static and shared by every instance.
 */
package com.renrirex.feature.appstore.utils.html;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.log.XLog;
import com.renrirex.xm.base.utils.GsonUtils;
import com.renrirex.xm.base.utils.launcher.Callback1;
import com.renrirex.xm.base.utils.launcher.StartActivityLauncher;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.entity.LoginRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5登录插件
 */
public class LoginPlugin extends BSMJSPlugin {
    static final String FUN_LOGIN = "login";
    static final String FUN_LOGIN_BY_CODE = "loginByCode";
    static final String FUN_BIOLOGICAL_LOGIN = "loginByBiological";
    static final String FUN_BIOLOGICAL_LOGIN_INFO = "getBiologicalLoginInfo";
    /**
     * Keys that login and loginByCode require through isParamsIncorrect before parsing; if the
     * check fails, the handler returns at once.
     */
    static final String[] LOGIN_BY_CODE_PARAM = new String[]{"mobilePhone", "code"};
    static final String[] LOGIN_PARAM = new String[]{"user", "password"};
    /**
     * Controls only the failure tip shown by UserAPI.loginFailTip; the page still receives the
     * error map when this is false.
     */
    static boolean enableLoginToast = true;
    final WeakReference<FragmentActivity> weakReference;
    /**
     * Separate launchers for the face-check and gesture screens, created in the constructor.
     */
    private final StartActivityLauncher faceAuthLaunch;
    private final StartActivityLauncher gestureLaunch;

    public LoginPlugin(FragmentActivity activity) {
        super(activity);
        weakReference = new WeakReference<>(activity);
        faceAuthLaunch = new StartActivityLauncher(activity);
        gestureLaunch = new StartActivityLauncher(activity);
    }

    @Override
    public String[] getMethodList() {
        return new String[]{FUN_LOGIN, FUN_LOGIN_BY_CODE, FUN_BIOLOGICAL_LOGIN, FUN_BIOLOGICAL_LOGIN_INFO};
    }

    @Override
    public void execute(BSMJSMethod params) {
        switch (params.getApiName()) {
            case FUN_LOGIN:
                login(params);
                break;
            case FUN_LOGIN_BY_CODE:
                loginByCode(params);
                break;
            case FUN_BIOLOGICAL_LOGIN:
                biologicalLogin(params);
                break;
            case FUN_BIOLOGICAL_LOGIN_INFO:
                getBiometricLogin(params);
                break;
            default:
                break;
        }
    }

    /**
     * Reads "user" and "password" and sends a password-type LoginRequest marked as a login action.
     * That mark is one of the two conditions for the failure tip in loginRequest.
     */
    private void login(BSMJSMethod method) {
        try {
            if (isParamsIncorrect(method, LOGIN_PARAM)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(method.getParam());
            String user = jsonObject.getString("user");
            String password = jsonObject.getString("password");
            LoginRequest loginTerm = new LoginRequest(user, password);
            loginTerm.setLoginType(LoginRequest.LOGIN_TYPE_PASSWORD);
            loginTerm.setLoginAction(true);
            loginRequest(loginTerm, method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Same flow as login, with "mobilePhone" and "code" and the SMS login type. The code goes in
     * the second constructor argument, where login passes the password.
     */
    private void loginByCode(BSMJSMethod method) {
        try {
            if (isParamsIncorrect(method, LOGIN_BY_CODE_PARAM)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(method.getParam());
            String user = jsonObject.getString("mobilePhone");
            String code = jsonObject.getString("code");
            LoginRequest loginTerm = new LoginRequest(user, code);
            loginTerm.setLoginAction(true);
            loginTerm.setLoginType(LoginRequest.LOGIN_TYPE_SMS);
            loginRequest(loginTerm, method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * The face and fingerprint values are "2" when the device lacks support, and otherwise "1" or
     * "0" from the user's setting. For example, a device with fingerprint support but the setting
     * off gives isOpenFingerLogin "0". Gesture has no support check, so it is only ever "1" or
     * "0".
     */
    private void getBiometricLogin(BSMJSMethod method) {
        HashMap<String, String> map = new HashMap<>();
        /**
         * 人脸登录开关状态（1开启 0 关闭 但设备支持时有此字段）
         * 0 关闭
         * 1 开启
         * 2 （但设备不支持时有此字段）
         */
        map.put("isOpenFaceLogin", QuickAuthHelper.supportFace() ? QuickAuthHelper.enableFaceLogin() ? "1" : "0" : "2");
        //指纹登录开关状态
        map.put("isOpenFingerLogin", QuickAuthHelper.supportBiometric() ? QuickAuthHelper.enableFingerprintLogin() ? "1" : "0" : "2");

        //手势登录开关状态
        map.put("isOpenGestureLogin", QuickAuthHelper.enableGestureLogin() ? "1" : "0");
        loadSuccess(method, map);
    }


    /**
     * The old login is cleared before every request, whatever the outcome. On success the token is
     * read from AccountManager after UserAPI.loginSuccess(user), so that order matters.
     * LoginHelper.loginFinish runs only after the page has been answered, and it may receive null.
     */
    private void loginRequest(LoginRequest loginTerm, final BSMJSMethod method) {
        UserAPI.clearLogin();
        UserAPI.login(loginTerm, new UserAPI.CasCallback() {
            @Override
            public void success(UserData user) {
                UserAPI.loginSuccess(user);
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", AccountManager.getAccessToken());
                loadSuccess(method, map);
                LoginHelper.loginFinish(weakReference.get(), false);
            }

            // Sends the numeric code and message to the page and logs the same map as JSON. The
            // tip needs both isLoginAction(), which login and loginByCode set true, and
            // enableLoginToast.
            @Override
            public void fail(int type, String message) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("code", type);
                map.put("message", message);
                loadError(method, map);
                XLog.i("login", GsonUtils.toJson(map));
                if (loginTerm.isLoginAction() && enableLoginToast) {
                    UserAPI.loginFailTip(getContext(), type, message);
                }
            }
        });
    }


    /**
     * Reads "loginType". Each of the three types is refused with its own error when the user's
     * setting is off, before any check starts. Any other value gives an invalid-mode error.
     */
    private void biologicalLogin(BSMJSMethod method) {
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            String type = jsonObject.getString("loginType");
            // After a passed check, the stored user data is applied again through
            // UserAPI.loginSuccess and LoginHelper.handleUserToken before success is reported.
            // Unlike loginRequest, no token is sent back.
            Callback1<Boolean> callback = result -> {
                if (result) {
                    //认证成功
                    UserAPI.loginSuccess(AccountManager.getUserData());
                    LoginHelper.handleUserToken(weakReference.get(), false);
                    loadSuccess(method);
                } else {
                    loadError(method, "登录失败");
                }
            };
            switch (type) {
                case "1":
                    //校验人脸
                    if (!QuickAuthHelper.enableFaceLogin()) {
                        loadError(method, "用户未开启人脸登录");
                        return;
                    }
                    LoginHelper.faceAuth(weakReference.get(), faceAuthLaunch, false, callback);
                    break;
                case "2":
                    //校验指纹
                    if (!QuickAuthHelper.enableFingerprintLogin()) {
                        loadError(method, "用户未开启指纹登录");
                        return;
                    }
                    LoginHelper.biometricAuth(weakReference.get(), callback);
                    break;
                case "3":
                    //校验手势
                    if (!QuickAuthHelper.enableGestureLogin()) {
                        loadError(method, "用户未开启手势登录");
                        return;
                    }
                    LoginHelper.gestureAuth(weakReference.get(), gestureLaunch, false, callback);
                    break;
                default:
                    loadError(method, "不合法的的登录模式");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Getter and setter for the static flag, which affects every instance at once.
     */
    public static boolean enableLoginToast() {
        return enableLoginToast;
    }

    public static void enableLoginToast(boolean enable) {
        LoginPlugin.enableLoginToast = enable;
    }
}
