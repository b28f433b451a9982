/*
 * Returns the logged-in user's id, name and access token to the page, read synchronously from
 * AccountManager's stored user data. A caller that is not logged in gets the not-logged-in
 * failure, and nothing is read.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Get user information plugin
 */
public class FunGetUserInfo extends BSMJSPlugin {

    private static final String USER_ID = "userID";

    private static final String USER_NAME = "userName";

    private static final String USER_TOKEN_ID = "userTokenID";

    public FunGetUserInfo() {
        super(MethodsUser.FUN_GET_USER_INFO, R.string.fun_get_user_info);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        if (!AccountManager.getLoginStatus()) {
            loadFail(R.string.not_logged_in);
            return;
        }

        UserData userData = AccountManager.getUserData();
        // LinkedHashMap keeps the keys in the order userID, userName, userTokenID when the map is
        // sent.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(USER_ID, userData.getUserId());
        map.put(USER_NAME, userData.getUserName());
        map.put(USER_TOKEN_ID, userData.getAccessToken());
        loadSuccess(map);
    }
}
