/*
 * Builds lists of sandbox JS plugins for web pages, grouped into inner, app-store, login, outer
 * and user sets. Each group method creates a new ArrayList filled with new plugin instances on
 * every call, so two calls never return the same list. registerInnerBoxPlugin joins the user,
 * login, app-store and inner groups with the two groups from SandboxPluginUtils into one list. The
 * outer group is built only by its own method and is not part of that combined list.
 */
package com.renrirex.feature.appstore.utils.html;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.appstore.utils.html.appstore.FunFavoriteAppGet;
import com.renrirex.feature.appstore.utils.html.appstore.FunFavoriteAppsSet;
import com.renrirex.feature.appstore.utils.html.appstore.FunOpenApp;
import com.renrirex.feature.appstore.utils.html.inner.FunAccountAndSafety;
import com.renrirex.feature.appstore.utils.html.inner.FunCheckUpgrade;
import com.renrirex.feature.appstore.utils.html.inner.FunDataGet;
import com.renrirex.feature.appstore.utils.html.inner.FunDataSet;
import com.renrirex.feature.appstore.utils.html.inner.FunDesktopBadgeSet;
import com.renrirex.feature.appstore.utils.html.inner.FunInnerOpenUrl;
import com.renrirex.feature.appstore.utils.html.inner.FunLanguageGet;
import com.renrirex.feature.appstore.utils.html.inner.FunLanguageSwitch;
import com.renrirex.feature.appstore.utils.html.inner.FunUploadLog;
import com.renrirex.feature.appstore.utils.html.outer.FunGetAppAddress;
import com.renrirex.feature.appstore.utils.html.outer.FunOpenFile;
import com.renrirex.feature.appstore.utils.html.outer.FunOpenUrl;
import com.renrirex.feature.appstore.utils.html.outer.FunPortalSkipApps;
import com.renrirex.feature.appstore.utils.html.user.FunGetBiologicalLoginInfo;
import com.renrirex.feature.appstore.utils.html.user.FunGetUserDetailInfo;
import com.renrirex.feature.appstore.utils.html.user.FunGetUserInfo;
import com.renrirex.feature.appstore.utils.html.user.FunLogin;
import com.renrirex.feature.appstore.utils.html.user.FunLoginByBiological;
import com.renrirex.feature.appstore.utils.html.user.FunLoginByCode;
import com.renrirex.feature.appstore.utils.html.user.FunLogout;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods and no state, so the methods can be called in any order and
 * any number of times.
 */
public class AppstorePluginUtils {

    /**
     * 注册沙盒内部插件。
     *
     * @return 沙盒插件列表。
     */
    public static List<BSMJSPlugin> registerInnerPlugin() {
        // The list order is the order of these add calls, and plugins are not checked for
        // duplicates here.
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunAccountAndSafety());
        pluginList.add(new FunCheckUpgrade());
        pluginList.add(new FunDataGet());
        pluginList.add(new FunInnerOpenUrl());
        pluginList.add(new FunLogout());
        pluginList.add(new FunDataSet());
        pluginList.add(new FunDesktopBadgeSet());
        pluginList.add(new FunUploadLog());
        pluginList.add(new FunLanguageGet());
        pluginList.add(new FunLanguageSwitch());
        return pluginList;
    }

    /**
     * 应用仓库应用管理相关方法。
     *
     * @return 沙盒插件列表。
     */
    public static List<BSMJSPlugin> registerAppstorePlugin() {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunFavoriteAppGet());
        pluginList.add(new FunFavoriteAppsSet());
        pluginList.add(new FunOpenApp());
        return pluginList;
    }

    /**
     * @return 沙盒插件列表。
     */
    public static List<BSMJSPlugin> registerLoginPlugin() {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunLogin());
        pluginList.add(new FunLoginByCode());
        pluginList.add(new FunLoginByBiological());
        pluginList.add(new FunGetBiologicalLoginInfo());
        return pluginList;
    }

    /**
     * @return 沙盒插件列表。
     */
    public static List<BSMJSPlugin> registerOuterPlugin() {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunOpenFile());
        pluginList.add(new FunOpenUrl());
        pluginList.add(new FunPortalSkipApps());
        pluginList.add(new FunGetAppAddress());
        return pluginList;
    }

    /**
     * Creates the user-info plugins, which take no constructor arguments, as a new list on each
     * call.
     */
    public static List<BSMJSPlugin> registerUserPlugin() {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunGetUserInfo());
        pluginList.add(new FunGetUserDetailInfo());
        return pluginList;
    }

    /**
     * 应用仓库内部应用可以调用的全部沙盒插件。
     *
     * @param launcher 传给沙盒插件使用的结果调用者。
     * @return 沙盒插件列表。
     */
    public static List<BSMJSPlugin> registerInnerBoxPlugin(ActivityResultCaller launcher) {
        // The result keeps the order of these calls: user, login, app-store and inner plugins
        // first, then the two sandbox groups. registerOuterPlugin is not called here, so the outer
        // plugins are absent from this list.
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.addAll(registerUserPlugin());
        pluginList.addAll(registerLoginPlugin());
        pluginList.addAll(registerAppstorePlugin());
        pluginList.addAll(registerInnerPlugin());
        // The launcher is forwarded only to the sandbox group, because none of the app-store
        // groups above take an ActivityResultCaller.
        pluginList.addAll(SandboxPluginUtils.registerSandboxPlugin(launcher));
        pluginList.addAll(SandboxPluginUtils.registerInnerPlugin());
        return pluginList;
    }
}
