/*
 * Replies with the current language from LocaleUtils under the language key and ignores the
 * request body.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.lang.LocaleUtils;

import org.json.JSONObject;

/**
 * 获取当前的语言设置。
 *
 */
public class FunLanguageGet extends BSMJSPlugin {

    public FunLanguageGet() {
        super(MethodsInner.FUN_LANGUAGE_GET, R.string.fun_language_get);
    }

    @Override
    protected void execute(Context context, JSONObject json) {
        loadSuccess("language", LocaleUtils.getLanguage());
    }
}
