/*
 * Answers a web page's getUserInfo call with the user's id, name and access token. When no one is
 * logged in, it errors at once. When AccountManager.tokenExpTimeCheck() returns true, the stored
 * user data is returned directly; otherwise UserAPI.refresh runs first and the answer comes from
 * its callback. Both routes read the user from AccountManager rather than from the refresh result.
 */
package com.renrirex.feature.appstore.utils.html;

import android.app.Activity;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserPlugin extends BSMJSPlugin {
    static final String FUN_GET_USER_INFO = "getUserInfo";

    public UserPlugin(Activity activity) {
        super(activity);
    }

    @Override
    public String[] getMethodList() {
        return new String[]{FUN_GET_USER_INFO};
    }

    @Override
    public void execute(BSMJSMethod params) {
        // Any exception from a handler is printed and swallowed, so in that case the page never
        // gets an answer.
        try {
            switch (params.getApiName()) {
                case FUN_GET_USER_INFO:
                    getUserInfo(params);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo(final BSMJSMethod method) {
        if (!AccountManager.getLoginStatus()) {
            loadError(method, "当前未登录");
            return;
        }
        if (AccountManager.tokenExpTimeCheck()) {
            getUserInfoSuccess(method, AccountManager.getUserData());
        } else {
            // On success the UserData passed to the callback is ignored and AccountManager's data
            // is read instead. On failure the refresh's code and message go to the page as an
            // error map.
            UserAPI.refresh(AccountManager.getUserData(), new UserAPI.CasCallback() {
                @Override
                public void success(UserData user) {
                    //刷新token成功
                    getUserInfoSuccess(method, AccountManager.getUserData());
                }

                @Override
                public void fail(int code, String msg) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("code", code);
                    map.put("message", msg);
                    loadError(method, map);
                }
            });
        }
    }

    private void getUserInfoSuccess(BSMJSMethod method, UserData userData) {
        // LinkedHashMap keeps the keys in insertion order: userID, userName, userTokenID.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userID", userData.getUserId());
        map.put("userName", userData.getUserName());
        map.put("userTokenID", userData.getAccessToken());
        loadSuccess(method, map);
    }
}
