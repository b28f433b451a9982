/*
 * Wraps the user-service endpoints; each call is sent as an MJsonRequest POST and answered
 * asynchronously through a callback. A response code of 1 means success. Login and refresh then
 * store the session through AccountManager, notify any UserProvider found through TheRouter, and
 * last call the caller's success callback; other codes and transport failures reach the caller as
 * a code and a message. Logout only logs its outcome, while checkToken and userDetail reduce the
 * response to a Boolean or a JSONObject.
 */
package com.renrirex.xm.user.utils;

import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.user.UserProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.R;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import java.util.HashMap;

import org.json.JSONObject;

public class UserRequest {
    private static final String TAG = "UserService";

    public static final String SERVICE = "/service/";

    /**
     * Serves as the default when a response has no code, and as the code reported for transport
     * failures.
     */
    public static final int SERVER_ERROR = -100;

    //用户服务异常
    public static final int USER_SERVER_ERROR = R.string.user_service_error;
    /**
     * checkToken counts this code as a valid token, alongside 1.
     */
    public static final int TOKEN_VALID = 50003;

    /**
     * Endpoint paths are fixed from UserENV.SERVICE_CONTEXT when the class loads; the fields are
     * not final, so reassigning one redirects every later call.
     */
    public static String LOGIN = UserENV.SERVICE_CONTEXT + SERVICE + "S_BE_TM_92";
    public static String REFRESH = UserENV.SERVICE_CONTEXT + SERVICE + "S_BE_TM_93";
    public static String CHECK_TOKEN = UserENV.SERVICE_CONTEXT + SERVICE + "S_BE_TM_95";
    public static String USER_DETAIL = UserENV.SERVICE_CONTEXT + SERVICE + "S_BE_TM_13";
    public static String LOGOUT = UserENV.SERVICE_CONTEXT + SERVICE + "S_BE_TM_44";

    public static final String KEY_USER_DETAIL = "userDetailInfo";

    public static void login(LoginRequest request, UserAPI.CasCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", UserAPI.transformAccount(request.getUserId()));
        param.put("password", request.getPassword());
        param.put("verifyCode", request.getVerifyCode());
        param.put("deviceId", DeviceUtils.getDeviceId());
        param.put("deviceType", DeviceUtils.getDeviceTypeDesc());
        param.put("os", DeviceUtils.getOS());
        param.put("osVersion", DeviceUtils.getSDKVersionName());
        param.put("maker", DeviceUtils.getManufacturer());
        param.put("model", DeviceUtils.getModel());
        param.put("loginType", request.getLoginType());

        param.put("isEncrypt", request.isEncrypt());


        MJsonRequest.post(LOGIN, param, new HttpCallback.JSONCallback(){

            @Override
            public void onSuccess(JSONObject object) {
                // A missing code defaults to SERVER_ERROR (-100), so a malformed body counts as
                // failure rather than success.
                int code = object.optInt("code", UserRequest.SERVER_ERROR);

                if (1 == code) {
                    //Success
                    UserData userData = new UserData();
                    userData.setUserId(object.optString("userId"));
                    // The password comes from the request, not the response.
                    userData.setPassword(request.getPassword());
                    userData.setUserName(object.optString("userName"));
                    userData.setAccessToken(object.optString("token"));
                    userData.setExpTime(object.optInt("expTime"));

                    // The session is stored before the provider and the caller are notified, so
                    // both run after AccountManager already holds the new user.
                    AccountManager.saveUserData(userData);

                    loginSuccessProvider(object);

                    callback.success(userData);

                } else {
                    // Uses the server's message and falls back to the localized service-error
                    // string.
                    String msg = object.optString("message", ResUtils.getString(USER_SERVER_ERROR));
                    callback.fail(code, msg);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                callback.fail(UserRequest.SERVER_ERROR, ResUtils.getString(USER_SERVER_ERROR));

                XLog.i(TAG, "login service fail: " + response.errorMsg);
            }

        });
    }

    public static void refresh(UserData user, UserAPI.CasCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        // Only the current token is sent; the reply's token and expTime replace the stored ones.
        param.put("token", user.getAccessToken());

        MJsonRequest.post(REFRESH, param, new HttpCallback.JSONCallback(){

            @Override
            public void onSuccess(JSONObject object) {
                int code = object.optInt("code", UserRequest.SERVER_ERROR);

                if (1 == code) {
                    //Success
                    user.setAccessToken(object.optString("token"));
                    // Token and expiry are written into the caller's UserData in place, so the
                    // object passed in is the same one that is saved and handed to success.
                    user.setExpTime(object.optInt("expTime"));
                    AccountManager.saveUserData(user);

                    refreshSuccessProvider(object);

                    callback.success(user);

                } else {
                    String msg = object.optString("message", ResUtils.getString(USER_SERVER_ERROR));
                    callback.fail(code, msg);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                callback.fail(UserRequest.SERVER_ERROR, ResUtils.getString(USER_SERVER_ERROR));

                XLog.i(TAG, "refresh service fail: " + response.errorMsg);
            }

        });
    }

    private static void loginSuccessProvider(JSONObject object) {
        // This hook is optional: login still reports success when no UserProvider is returned.
        UserProvider provider = TheRouter.get(UserProvider.class);
        if (null != provider) {
            provider.loginSuccess(object);
        }
    }

    private static void refreshSuccessProvider(JSONObject object) {
        UserProvider provider = TheRouter.get(UserProvider.class);
        if (null != provider) {
            provider.refreshSuccess(object);
        }
    }

    /**
     * Nothing is reported back to the caller; the outcome only reaches the log.
     */
    public static void logout() {
        HashMap<String, Object> param = new HashMap<>();
        // Token and userId are read when the call is made, so calling this after the local session
        // is cleared sends the cleared values.
        param.put("token", AccountManager.getAccessToken());
        param.put("userId", AccountManager.getUserId());

        MJsonRequest.post(LOGOUT, param, new HttpCallback.JSONCallback(){

            @Override
            public void onSuccess(JSONObject object) {
                int code = object.optInt("code", UserRequest.SERVER_ERROR);
                if (1 == code) {
                    XLog.i(TAG, "logout service success");
                } else {
                    String msg = object.optString("message", ResUtils.getString(USER_SERVER_ERROR));
                    XLog.i(UserRequest.TAG, "logout service fail: " + msg);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                XLog.i(TAG, "logout service fail: " + response.errorMsg);
            }

        });
    }

    public static void checkToken(Callback1<Boolean> callback) {
        // No body fields are added beyond the common ones, so the token checked is the one
        // MJsonRequest adds while AccountManager reports a login.
        MJsonRequest.post(CHECK_TOKEN, new HttpCallback.JSONCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                // Without a code, the user sees a toast and the callback is never invoked, so
                // callers cannot count on always getting an answer.
                if (!object.has("code")) {
                    ToastUtils.showShort(USER_SERVER_ERROR);
                    return;
                }
                int code = object.optInt("code");
                // Code 1 and TOKEN_VALID both count as valid; any other code, including 0 from a
                // non-numeric value, yields false.
                if (UserRequest.TOKEN_VALID == code || 1 == code) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                // A transport failure delivers false before the toast is shown.
                callback.invoke(false);
                ToastUtils.showShort(USER_SERVER_ERROR);
            }
        });
    }

    public static void userDetail(Callback1<JSONObject> callback) {
        MJsonRequest.post(USER_DETAIL, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // With no default given, a missing code reads as 0 and ends in null.
                int code = object.optInt("code");
                if (1 == code) {
                    if (object.has(UserRequest.KEY_USER_DETAIL)) {
                        // optJSONObject yields null when the field is not an object, so a
                        // successful code can still deliver null.
                        JSONObject obj = object.optJSONObject(UserRequest.KEY_USER_DETAIL);
                        callback.invoke(obj);
                    } else {
                        callback.invoke(null);
                    }
                } else {
                    callback.invoke(null);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                XLog.i(TAG, "get user detail fail");
                // Every failure path delivers null, so callers cannot tell a transport error from
                // a failed or empty response.
                callback.invoke(null);
            }
        });
    }

}
