/*
 * Opens the account-and-security screen through InnerHelper and replies success as soon as it has
 * been started, without waiting for that screen to return.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * 打开账号与安全。
 *
 */
public class FunAccountAndSafety extends BSMJSPlugin {

    public FunAccountAndSafety() {
        super(MethodsInner.FUN_ACCOUNT_AND_SAFETY, R.string.fun_account_and_safety);
    }

    @Override
    public void execute(Context context, JSONObject json) {
        InnerHelper.toAccountSecurity();
        loadSuccess();
    }
}
