/*
 * Holds the configuration of one launchable app as a Serializable bean. Constants give the allowed
 * codes for the display and type fields, and public fields with matching getters and setters carry
 * the values. Several fields start with defaults (appName empty, orientation "0", showBack and
 * showQuit true), so an instance built without setting them still has those values. No method here
 * checks a field against the constants; comparing them is left to whoever reads the object.
 */
package com.renrirex.xm.router.entity;

import java.io.Serializable;

public class AccessApp implements Serializable {


    /**
     * Codes for actionBarType. The field is an int that defaults to 0, so an unset instance reads
     * as ACTION_BAR_SHOW.
     */
    public static final int ACTION_BAR_SHOW = 0;//展示
    public static final int ACTION_BAR_HIDE = 1;//隐藏

    /**
     * Codes for loadAnimType. An unset field reads 0, which is the same as LOAD_ANIM_TYPE_DEFAULT.
     */
    public static final int LOAD_ANIM_TYPE_DEFAULT = 0;//默认加载
    public static final int LOAD_ANIM_TYPE_ANIM = 1;//加载动画

    /**
     * Codes for appType are compared as strings, so they need equals() and not ==. appType has no
     * default and stays null until it is set.
     */
    public static final String APP_TYPE_NATIVE = "1";//普通应用
    public static final String APP_TYPE_HTML = "2";//html应用
    public static final String APP_TYPE_UNI = "3";//uni-app应用

    /**
     * String codes that tell downloading an outside app apart from opening its web address. Like
     * the type codes, compare them with equals().
     */
    public static final String OUTSIDE_FLAG_DOWNLOAD = "1";//下载
    public static final String OUTSIDE_FLAG_OPEN_URL = "2";//打开网址


    /**
     * Starts as the empty string, so getAppName returns "" rather than null when no name was set.
     * setAppName(null) can still make it null.
     */
    public String appName = "";//应用名称
    public String appCode;//应用code
    public String packageName;//应用包名
    public String schemaPrefix;//schema前缀

    //网址Url
    public String appUrl;
    public String groupCode;//应用组

    //版本信息
    public int versionCode;
    public String versionName;

    public String appIcon;//图标url
    /**
     * The default "0" is a string code. No other orientation codes are defined in this class.
     */
    public String orientation = "0";//屏幕方向
    public String appType;//应用类型：1普通应用，2html应用，3uni-app应用
    public int actionBarType;//标题栏展示类型
    public int loadAnimType;//加载动画显示类型
    /**
     * No constants are defined for cacheMode, and an unset value is 0.
     */
    public int cacheMode;//缓存方式
    public boolean enableLocalCache;//是否启用本地缓存
    public boolean enableAllPlugin;//是否启用所有插件
    /**
     * The back and quit buttons default to shown. The other boolean fields (enableLocalCache,
     * enableAllPlugin, needCredit) default to false.
     */
    public boolean showBack = true;//是否显示返回键
    public boolean showQuit = true;//是否显示退出键
    public String outsideStore;//外部应用配置
    public String path;//进入外部应用的路径
    public boolean needCredit;//外部应用是否需要携带登陆凭证
    /**
     * The fields are public, so code may read or write them without these accessors. The accessors
     * add no checks.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSchemaPrefix() {
        return schemaPrefix;
    }

    public void setSchemaPrefix(String schemaPrefix) {
        this.schemaPrefix = schemaPrefix;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public int getActionBarType() {
        return actionBarType;
    }

    public void setActionBarType(int actionBarType) {
        this.actionBarType = actionBarType;
    }

    public int getLoadAnimType() {
        return loadAnimType;
    }

    public void setLoadAnimType(int loadAnimType) {
        this.loadAnimType = loadAnimType;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    public void setEnableLocalCache(boolean enableLocalCache) {
        this.enableLocalCache = enableLocalCache;
    }

    public boolean isEnableAllPlugin() {
        return enableAllPlugin;
    }

    public void setEnableAllPlugin(boolean enableAllPlugin) {
        this.enableAllPlugin = enableAllPlugin;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowQuit() {
        return showQuit;
    }

    public void setShowQuit(boolean showQuit) {
        this.showQuit = showQuit;
    }

    public String getOutsideStore() {
        return outsideStore;
    }

    public void setOutsideStore(String outsideStore) {
        this.outsideStore = outsideStore;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(boolean needCredit) {
        this.needCredit = needCredit;
    }
}
