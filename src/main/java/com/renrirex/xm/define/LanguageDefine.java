/*
 * Fixed list of selectable languages, each pairing a locale code with the string resource that
 * names it to the user.
 */
package com.renrirex.xm.define;

import androidx.annotation.StringRes;

import com.renrirex.xm.utils.R;

/**
 * App支持的语言
 */
public enum LanguageDefine {
    LANG_ZH("zh", R.string.lang_zh),
    LANG_EN("en", R.string.lang_en),
    /**
     * 跟随系统：语言码为空，LocaleUtils缓存空值后按系统语言重新计算
     */
    LANGUAGE_SYSTEM("", R.string.lang_system);

    private final String lang;
    private final int langResId;

    LanguageDefine(String lang, @StringRes int langResId) {
        this.lang = lang;
        this.langResId = langResId;
    }

    /**
     * 语言码，如 zh、en
     */
    public String getLang() {
        return lang;
    }

    /**
     * 语言的显示名称
     */
    public int getLangResId() {
        // A string resource id, to be resolved through a Context before it is shown.
        return langResId;
    }
}
