/*
 * Keeps the app's language in static state and applies it to the JVM default locale and to
 * AppCompat's per-app locales. initLocale takes the code cached in shared preferences; only when
 * nothing is cached does it filter the device language against SUPPORT_LANGUAGES and save the
 * result. It then marks the matching entry as checked and applies the code. changeLanguage caches
 * the chosen entry, resolves LANGUAGE_SYSTEM to the device language, and reapplies only when the
 * filtered code differs from the current one. setActivityLocale pushes the last applied LOCALE
 * into the app's base-context resources.
 */
package com.renrirex.xm.base.lang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.Utils;

import java.util.Locale;

public class LocaleUtils {

    private static final String KEY_LOCALE = "sp_locale";
    private static final String TAG = "LocaleUtils";

    /**
     * Public and mutable; filterLanguage and initLocale match codes against exactly these entries,
     * in order.
     */
    public static LanguageDefine[] SUPPORT_LANGUAGES = new LanguageDefine[]{LanguageDefine.LANG_ZH, LanguageDefine.LANG_EN};
    //默认语言
    private static String DEFAULT_LANGUAGE_CODE = LanguageDefine.LANG_ZH.getLang();

    /**
     * Stays LANGUAGE_SYSTEM until initLocale finds a supported entry equal to the code it applies.
     */
    private static LanguageDefine LANGUAGE_CHECKED = LanguageDefine.LANGUAGE_SYSTEM;
    //当前语言
    private static String LANGUAGE_CODE = DEFAULT_LANGUAGE_CODE;
    //当前语言locale
    private static Locale LOCALE = new Locale(LANGUAGE_CODE);

    /**
     * 初始化App语言
     */
    public static void initLocale() {
        //先从缓存里获取当前应用语言
        String curLang = getLanguageFromCache();
        if (TextUtils.isEmpty(curLang)) {
            //缓存里获取不到语言,则拿当前设备系统的语言,进行过滤(类似中文的)
            String language = getSystemLanguageCode();
            curLang = filterLanguage(language);
            //缓存到本地
            cacheLanguage(curLang);
        }

        //重设勾选
        for (LanguageDefine define : SUPPORT_LANGUAGES) {
            // If the applied code matches no supported entry, LANGUAGE_CHECKED keeps its previous
            // value.
            if (define.getLang().equals(curLang)) {
                LANGUAGE_CHECKED = define;
                break;
            }
        }

        XLog.i(TAG, "current lang:" + curLang);

        //设置App语言
        setLanguage(curLang);
    }

    /**
     * Only later filterLanguage calls see the new default; LANGUAGE_CODE and LOCALE were built
     * from the old value at class load and are not changed. Call it before initLocale for the
     * fallback there to use it.
     */
    public static void setDefaultLanguageCode(String code) {
        DEFAULT_LANGUAGE_CODE = code;
    }

    public static LanguageDefine getLanguageChecked() {
        return LANGUAGE_CHECKED;
    }

    public static void changeLanguage(LanguageDefine languageChecked) {
        LANGUAGE_CHECKED = languageChecked;

        cacheLanguage(languageChecked.getLang());

        String curLang = languageChecked.getLang();
        // Example: LANGUAGE_SYSTEM on a French device gives "fr", which filterLanguage turns into
        // the default "zh".
        String language = languageChecked == LanguageDefine.LANGUAGE_SYSTEM ? getSystemLanguageCode() : curLang;
        language = filterLanguage(language);

        // LANGUAGE_CHECKED and the cache are already updated above, so switching from explicit
        // "zh" to system-follow on a Chinese device stores the choice but applies nothing.
        if (!language.equals(LANGUAGE_CODE)) {
            setLanguage(language);
        }
    }

    public static String getLanguage() {
        return LANGUAGE_CODE;
    }

    public static void setLanguage(String language) {
        LANGUAGE_CODE = language;
        // Built from a bare language code, so the Locale has no region.
        LOCALE = new Locale(language);

        //重设系统的默认Locale
        Locale.setDefault(LOCALE);

        setAppLocale(language);
    }

    private static void setAppLocale(String language) {
        // A single code yields a one-entry locale list.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
    }

    public static void setActivityLocale() {
        final Context context = Utils.getApp().getBaseContext();

        // Reads the application's base context through Utils.getApp(), so the app must be set up
        // there first.
        final Resources res = context.getResources();
        final Configuration config = res.getConfiguration();
        config.setLocale(LOCALE);
        context.createConfigurationContext(config);
        //兼容低版本
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static void cacheLanguage(String language) {
        SharePrefUtils.getInstance().put(KEY_LOCALE, language);
    }

    public static String getLanguageFromCache() {
        // The empty-string fallback is what initLocale treats as "nothing cached".
        return SharePrefUtils.getInstance().getString(KEY_LOCALE, "");
    }

    /**
     * 获取当前设备系统的语言
     */
    public static String getSystemLanguageCode() {
        // Takes the device's first-preference locale and keeps only the language part, e.g. "zh"
        // for zh-CN. The system resources keep the device's list; LocaleList.getDefault() follows
        // the Locale.setDefault of setLanguage.
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * 过滤语言,不支持的语言统一为DEFAULT_LANGUAGE_CODE
     */
    public static String filterLanguage(String language) {
        //判空
        if (TextUtils.isEmpty(language)) {
            // Null or empty input also maps to the default.
            return DEFAULT_LANGUAGE_CODE;
        }

        //是否在列表中
        for (LanguageDefine define : SUPPORT_LANGUAGES) {
            if (define.getLang().equals(language)) {
                return language;
            }
        }

        return DEFAULT_LANGUAGE_CODE;
    }
}
