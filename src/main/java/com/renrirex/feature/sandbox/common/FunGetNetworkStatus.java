/*
 * Answers the JavaScript method registered under FUN_GET_NETWORK_STATUS with the current network
 * type name. It reads no parameters, checks no permission, and returns the name under the
 * networkStatus key.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * 直接获取网络状态
 */
public class FunGetNetworkStatus extends BSMJSPlugin {

    private static final String NETWORK_STATUS = "networkStatus";

    public FunGetNetworkStatus() {
        super(MethodsCommon.FUN_GET_NETWORK_STATUS, R.string.fun_get_network_status);
    }

    @Override
    public void execute(Context context, JSONObject params) {
        loadSuccess(NETWORK_STATUS, NetworkUtils.getNetworkTypeName());
    }


}
