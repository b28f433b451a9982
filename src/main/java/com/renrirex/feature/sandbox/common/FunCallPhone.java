/*
 * Opens the phone dialer with a number from the page. First the call-phone permission is checked
 * and, if needed, requested through the plugin's permission launcher. The result is sent from the
 * permission callback, so execute returns before the page hears anything.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;

import org.json.JSONObject;

public class FunCallPhone extends BSMJSPlugin {
    private static final String PARAM_PHONE_NUMBER = "phoneNumber";

    public FunCallPhone() {
        super("callPhone", R.string.fun_call_phone);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{
                PARAM_PHONE_NUMBER
        };
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String phoneNumber = param.optString(PARAM_PHONE_NUMBER);
        // On a grant, success is reported as soon as SystemHelper.openDial returns; a denial fails
        // with the missing-permission message.
        PermissionUtils.checkAndRequest(PermissionDefine.CALL_PHONE, permissionLauncher, result -> {
            if (!result) {
                loadFail(R.string.missing_phone_permissions);
                return;
            }
            SystemHelper.openDial(context, phoneNumber);
            loadSuccess();
        });
    }
}
