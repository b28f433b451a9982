/*
 * Holds one app entry from configuration: where it appears, how it opens, its titles, pictures and
 * download details, and its place in the list. Coded settings are strings whose accepted values
 * are given by the constants; several groups reuse "1" and "2", so a code has meaning only within
 * its own field. Items sort ascending by sort.
 */
package com.renrirex.feature.appstore.entity.bean;

import java.io.Serializable;

/**
 * Natural order comes from compareTo, so Collections.sort on a list of items orders them by sort.
 */
public class AppConfigItem implements Serializable, Comparable<AppConfigItem> {


    /**
     * 显示导航栏
     */
    public static final String SHOW_NAV = "1";

    /**
     * 隐藏导航栏
     */
    public static final String HIDE_NAV = "2";

    /**
     * 默认选中
     */
    public static final String DEFAULT_SELECT_FLAG = "1";

    /**
     * web
     */
    public static final String ACCESS_TYPE_WEB = "1";

    /**
     * native
     */
    public static final String ACCESS_TYPE_NATIVE = "2";

    /**
     * im
     */
    public static final String ACCESS_TYPE_IM = "3";

    /**
     * 登录
     */
    public static final String PATTERN_TYPE_LOGIN = "1";

    /**
     * 底部Tab
     */
    public static final String PATTERN_TYPE_TAB = "2";

    /**
     * 入口编码
     */
    private String titleId;

    /**
     * 请求地址
     */
    private String requestUrl;

    /**
     * 入口位置 1 登录后显示， 2 底部tab显示
     */
    private String pattern;

    /**
     * 默认图片
     */
    private String defaultPicture;

    /**
     * 顺序
     */
    private int sort;

    /**
     * 标题
     */
    private String title;
    /**
     * 英文标题
     */
    private String enTitle;

    /**
     * 选中图片
     */
    private String selectPicture;

    /**
     * 是否选中
     */
    private String defaultSelect;

    /**
     * 是否显示导航栏
     */
    private String showNavigationBar;

    /**
     *  登录后 跳转类型: 1 打开web页面  2 打开原生页面 3 im
     */
    private String accessType;

    /**
     * android包名
     */
    private String androidPackageName;

    /**
     * android下载地址
     */
    private String androidDownloadUrl;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Compare with PATTERN_TYPE_LOGIN or PATTERN_TYPE_TAB using equals, since the codes are
     * strings.
     */
    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getDefaultPicture() {
        return defaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }

    /**
     * Read by compareTo to order items.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public String getSelectPicture() {
        return selectPicture;
    }

    public void setSelectPicture(String selectPicture) {
        this.selectPicture = selectPicture;
    }

    /**
     * Equals DEFAULT_SELECT_FLAG when the entry starts out selected.
     */
    public String getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(String defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    /**
     * Compare with SHOW_NAV or HIDE_NAV; any other value, including null, matches neither.
     */
    public String getShowNavigationBar() {
        return showNavigationBar;
    }

    public void setShowNavigationBar(String showNavigationBar) {
        this.showNavigationBar = showNavigationBar;
    }

    /**
     * Compare with ACCESS_TYPE_WEB, ACCESS_TYPE_NATIVE or ACCESS_TYPE_IM.
     */
    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    /**
     * Orders by sort alone, ascending: an item with sort 3 compared to one with sort 5 gives 3 - 5
     * = -2, so it comes first; equal sorts return 0, and titles and other fields never break the
     * tie.
     */
    @Override
    public int compareTo(AppConfigItem appConfigItem) {
        return this.sort - appConfigItem.getSort();
    }
}
