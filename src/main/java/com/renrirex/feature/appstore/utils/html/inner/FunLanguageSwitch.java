/*
 * Opens the language switch screen and replies success when AppstoreAPI allows language change.
 * Otherwise it opens nothing and replies with a not-supported failure.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * 打开语言切换页面。
 *
 */
public class FunLanguageSwitch extends BSMJSPlugin {

    public FunLanguageSwitch() {
        super(MethodsInner.FUN_LANGUAGE_SWITCH, R.string.fun_language_switch);
    }

    @Override
    protected void execute(Context context, JSONObject json) {
        if (AppstoreAPI.enableLanguageChange()) {
            InnerHelper.toLanguageSwitch();
            loadSuccess();
        } else {
            loadFail(R.string.not_support_language_switch);
        }
    }

}
