/*
 * Fetches the home-tab and login configuration from the store backend, caches it in the sp_config
 * preferences and rebuilds home tabs from that cache. getConfig stores the login page setting and
 * keeps a sorted tab list. It then downloads each tab's two icons to local files, unless the
 * cached copy is current, and writes the tab list only after every download succeeds.
 * getHomeConfigMenu reads that local list and builds HomeTab objects with decoded icons and
 * localized titles. getHomeMenu can then narrow them to the tabs the server authorizes; static
 * flags such as AUTH hold process-wide settings.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.AppConfigItem;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.HomeTab;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigHelper {
    public static final String SP_CONFIG = "sp_config";

    public static final String AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";
    /**
     * Tab list JSON as received, with remote picture URLs; used to detect whether the server
     * config has changed.
     */
    static final String KEY_TAB_LIST_REMOTE = "tab_list_remote";
    static final String SP_KEY_LOGIN_CONFIG = "login_config";
    private static final String TAG = "ConfigHelper";
    /**
     * The same list after its picture fields were replaced by local file paths.
     */
    private static final String KEY_TAB_LIST_LOCAL = "tab_list_local";
    /**
     * Package-name fragments. isLocalIM treats a tab titled 消息 as the IM tab when the running
     * app's package contains any of them.
     */
    private static final String[] IM_TAB_LIST = {
            "bwzwandroid",
            "csteelandroid",
            "baowuecologyandroid",
            "jfeandroid",
            "smandroid",
            "xinxingandroid"
    };
    /**
     * Single preferences instance shared by all cache keys in this class.
     */
    static SharePrefUtils configPref = SharePrefUtils.getInstance(SP_CONFIG);
    /**
     * When false, getHomeMenu returns the cached tabs without asking the server which tabs are
     * authorized.
     */
    static boolean AUTH = false;
    static boolean FULL_SCREEN_LAUNCH = false;
    static boolean HAVE_PRIVACY_AGREEMENT = false;

    public static void enableAuth(boolean auth) {
        AUTH = auth;
    }

    public static boolean isFullScreenLaunch() {
        return FULL_SCREEN_LAUNCH;
    }

    public static void setFullScreenLaunch(boolean fullScreenLaunch) {
        FULL_SCREEN_LAUNCH = fullScreenLaunch;
    }

    public static boolean havePrivacyAgreement() {
        return HAVE_PRIVACY_AGREEMENT;
    }

    public static void setHavePrivacyAgreement(boolean have) {
        HAVE_PRIVACY_AGREEMENT = have;
    }


    /**
     * Reports true once the tabs and their icons are cached. It reports false, each time with a
     * toast, on a failed request, an empty tab list or any failed icon download.
     */
    public static void getConfig(Callback1<Boolean> callback) {
        AppstoreRequest.getConfig(response -> {
            if (response.isSuccess()) {
                List<AppConfigItem> configs = dealAppConfigs(response.getData());
                if (configs.isEmpty()) {
                    ToastUtils.showShort(R.string.get_configuration_fail_tips);
                    callback.invoke(false);
                } else {
                    dealHomeMenu(configs, callback);
                }
            } else {
                ToastUtils.showShort(response.getMessage());
                callback.invoke(false);
            }
        });
    }

    /**
     * Splits items by pattern. A login item is stored as InnerApp JSON, and when several appear
     * the last one wins. Tab items are kept and sorted by AppConfigItem's natural order; other
     * patterns are dropped.
     */
    private static List<AppConfigItem> dealAppConfigs(List<AppConfigItem> configs) {
        List<AppConfigItem> homeConfig = new ArrayList<>();
        for (AppConfigItem item : configs) {
            if (AppConfigItem.PATTERN_TYPE_LOGIN.equals(item.getPattern())) {
                XLog.i(TAG, "login config:" + GsonUtils.toJson(item));
                InnerApp app = new InnerApp();
                app.setUrl(item.getRequestUrl());
                app.setTitle(item.getTitle());
                app.setShowTitle(AppConfigItem.SHOW_NAV.equals(item.getShowNavigationBar()));

                configPref.put(SP_KEY_LOGIN_CONFIG, GsonUtils.toJson(app));
            } else if (AppConfigItem.PATTERN_TYPE_TAB.equals(item.getPattern())) {
                homeConfig.add(item);
            }
        }
        Collections.sort(homeConfig);
        return homeConfig;
    }

    /**
     * Starts two downloads per tab at once, all reporting to one shared counting callback that
     * decides when the batch is done. Downloaded paths replace the URLs on the items in place.
     */
    private static void dealHomeMenu(List<AppConfigItem> configs, Callback1<Boolean> callback) {
        if (needDownload(configs)) {
            Callback1<File> fileCallback = createDownCallback(configs, callback);

            for (AppConfigItem item : configs) {
                //异步下载
                download(item.getDefaultPicture(), file -> {
                    // A failed download leaves the remote URL on the item; the shared callback
                    // still receives null and counts it as an error.
                    if (file != null) {
                        item.setDefaultPicture(file.getAbsolutePath());
                    }
                    fileCallback.invoke(file);
                });
                download(item.getSelectPicture(), file -> {
                    if (file != null) {
                        item.setSelectPicture(file.getAbsolutePath());
                    }
                    fileCallback.invoke(file);

                });
            }
        } else {
            callback.invoke(true);
        }
    }

    /**
     * Serializes the list before the downloads rewrite its picture fields, so the remote key holds
     * URLs. The counter starts at two per item: 3 tabs give 6, and only the sixth successful file,
     * with no earlier error, saves both keys and reports true. The first error reports false once.
     * Errors never decrement the counter, so true is never reported after one.
     */
    private static Callback1<File> createDownCallback(List<AppConfigItem> configs, Callback1<Boolean> callback) {
        String json = GsonUtils.toJson(configs);
        AtomicInteger counter = new AtomicInteger(configs.size() * 2);
        AtomicInteger errorCounter = new AtomicInteger(0);

        return file -> {
            if (file == null || !file.exists()) {
                if (errorCounter.incrementAndGet() == 1) {
                    ToastUtils.showShort(R.string.config_image_download_fail);
                    callback.invoke(false);
                }
            } else {
                if (counter.decrementAndGet() == 0 && errorCounter.get() == 0) {
                    configPref.put(KEY_TAB_LIST_REMOTE, json);
                    configPref.put(KEY_TAB_LIST_LOCAL, GsonUtils.toJson(configs));
                    callback.invoke(true);
                }
            }
        };
    }

    /**
     * Without AUTH the cached tabs are returned unchanged. With AUTH a tab is kept, in cache
     * order, when its title equals the localized title of an authorized item; it is added once per
     * matching item. A missing or empty authorized list keeps all tabs, while a failed request
     * shows a toast and returns an empty list.
     */
    public static void getHomeMenu(Context context, Callback1<List<HomeTab>> callback) {
        List<HomeTab> tabList = getHomeConfigMenu(context);

        if (!AUTH) {
            callback.invoke(tabList);
            return;
        }
        AppstoreRequest.getAuthTab(response -> {
            List<HomeTab> authTab = new ArrayList<>();

            if (response.isSuccess()) {
                List<AppConfigItem> authConfig = response.getData();
                if (authConfig == null || authConfig.isEmpty()) {
                    callback.invoke(tabList);
                    return;
                }
                for (HomeTab tab : tabList) {
                    for (AppConfigItem item : authConfig) {
                        if (tab.getTitle().equals(getLocaleTitle(item))) {
                            authTab.add(tab);
                        }
                    }
                }
            } else {
                ToastUtils.showShort(response.getMessage());
            }
            callback.invoke(authTab);

        });
    }

    /**
     * A download is needed when either cache key is empty, when the server config differs from the
     * stored remote JSON, or when a cached icon file is missing. It is also needed when anything
     * throws, for example new File on a null picture path. A local list that parses to null counts
     * as no download needed.
     */
    private static boolean needDownload(List<AppConfigItem> configs) {
        try {
            String json = GsonUtils.toJson(configs);
            String remote = configPref.getString(KEY_TAB_LIST_REMOTE);
            String local = configPref.getString(KEY_TAB_LIST_LOCAL);

            if (TextUtils.isEmpty(remote) || TextUtils.isEmpty(local) || !remote.equals(json)) {
                return true;
            }
            List<AppConfigItem> localItemList = GsonUtils.toList(local, AppConfigItem[].class);
            if (localItemList == null) {
                return false;
            }
            for (AppConfigItem item : localItemList) {
                File file = new File(item.getDefaultPicture());
                if (!file.exists()) {
                    return true;
                }
                file = new File(item.getSelectPicture());
                if (!file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            XLog.e(TAG, "checkLocalTabInfo", e);
            return true;
        }
        return false;
    }


    /**
     * Each icon gets a new random name under /tab/, so earlier icon files are neither reused nor
     * replaced.
     */
    private static void download(String url, Callback1<File> callback) {
        String destFilePath = "/tab/" + UUID.randomUUID() + ".png";

        DownLoadObserver observer = new DownLoadObserver() {
            @Override
            protected void onProgress(int progress) {
            }

            @Override
            public void onError(Throwable e) {
                XLog.e(TAG, "onLoadFailed", e);
                // Null tells the shared counting callback that this download failed.
                callback.invoke(null);
            }

            @Override
            public void onComplete() {
                XLog.i(TAG, "download success: " + url);
                File file = FileUtils.getFileByPath(destFilePath);
                callback.invoke(file);
            }
        };
        HttpManager.getInstance().download(destFilePath, url, observer);
    }


    /**
     * Reads only the local cache and never the network; an empty cache yields an empty list. The
     * native access type takes precedence over IM, and the title-based IM check applies only when
     * neither type matches.
     */
    public static List<HomeTab> getHomeConfigMenu(Context context) {
        List<HomeTab> homeMenuData = new ArrayList<>();

        List<AppConfigItem> localConfig = getHomeConfig();

        for (AppConfigItem item : localConfig) {
            Drawable defaultIcon = getTabIcon(context, item.getDefaultPicture());
            Drawable selectedIcon = getTabIcon(context, item.getSelectPicture());

            String title = getLocaleTitle(item);
            HomeTab tabItem = new HomeTab(title);
            tabItem.setDefaultIcon(defaultIcon);
            tabItem.setSelectedIcon(selectedIcon);
            tabItem.setConfigUrl(item.getRequestUrl());

            if (AppConfigItem.DEFAULT_SELECT_FLAG.equals(item.getDefaultSelect())) {
                tabItem.setSelected(true);
            }
            if (AppConfigItem.SHOW_NAV.equals(item.getShowNavigationBar())) {
                tabItem.setShowNavBar(true);
            }
            if (AppConfigItem.ACCESS_TYPE_NATIVE.equals(item.getAccessType())) {
                tabItem.setNativeApp(true);
                tabItem.setPackageName(item.getAndroidPackageName());
                tabItem.setDownloadAddress(item.getAndroidDownloadUrl());
            } else if (AppConfigItem.ACCESS_TYPE_IM.equals(item.getAccessType())) {
                tabItem.setModuleName("_tab_im");
            } else if (isLocalIM(item)) {
                tabItem.setModuleName("_tab_im");
            }
            homeMenuData.add(tabItem);
        }

        return homeMenuData;
    }

    /**
     * Chinese uses title. English prefers enTitle and falls back to title when it is empty. Any
     * other language gets the unplaced string, so every tab shares that one title, which also
     * affects the title matching in getHomeMenu.
     */
    private static String getLocaleTitle(AppConfigItem item) {
        switch (LocaleUtils.getLanguage()) {
            case "zh":
                return item.getTitle();
            case "en":
                return TextUtils.isEmpty(item.getEnTitle()) ? item.getTitle() : item.getEnTitle();
            default:
                return ResUtils.getString(R.string.unplaced);
        }
    }

    private static boolean isLocalIM(AppConfigItem item) {
        if (!"消息".equals(item.getTitle())) {
            return false;
        } else {
            String packageName = AppUtils.getAppPackageName();

            for (String tabPackage : IM_TAB_LIST) {
                if (packageName.contains(tabPackage)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<AppConfigItem> getHomeConfig() {
        String local = configPref.getString(KEY_TAB_LIST_LOCAL);
        if (!TextUtils.isEmpty(local)) {
            return GsonUtils.toList(local, AppConfigItem[].class);
        }

        return new ArrayList<>();
    }

    /**
     * Returns null for an empty path, and a built-in dashboard icon when the file can't be opened.
     * A file that opens but can't be decoded gives a BitmapDrawable with a null bitmap.
     */
    private static Drawable getTabIcon(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream is = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);

            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return AppCompatResources.getDrawable(context, R.drawable.ic_dashboard_black_24dp);
        }
    }

    /**
     * Any exception while reading or parsing the stored JSON yields null.
     */
    public static InnerApp getLoginConfig() {
        try {
            String config = configPref.getString(SP_KEY_LOGIN_CONFIG);
            return GsonUtils.fromJson(config, InnerApp.class);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Reads the default preferences file, not sp_config, and stays false until
     * agreePrivacyAgreement has run.
     */
    public static boolean whetherAgree() {
        return SharePrefUtils.getInstance().getBoolean(AGREE_PRIVACY_AGREEMENT, false);
    }

    public static void agreePrivacyAgreement() {
        SharePrefUtils.getInstance().put(AGREE_PRIVACY_AGREEMENT, true);
    }

}
