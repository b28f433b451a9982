/*
 * Fetches the logged-in user's detail record through UserRequest.userDetail and passes it to the
 * page unchanged. A caller that is not logged in fails at once without a request, and a null
 * response from the callback is reported as a detail failure.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.utils.UserRequest;

import org.json.JSONObject;

/**
 * Get user details plugin
 */
public class FunGetUserDetailInfo extends BSMJSPlugin {

    public FunGetUserDetailInfo() {
        super(MethodsUser.FUN_GET_USER_DETAIL_INFO, R.string.fun_get_user_detail_info);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        if (!AccountManager.getLoginStatus()) {
            loadFail(R.string.not_logged_in);
            return;
        }
        UserRequest.userDetail(response -> {
            if (response != null) {
                loadSuccess(response);
            } else {
                loadFail(R.string.get_user_detail_fail);
            }
        });
    }
}
