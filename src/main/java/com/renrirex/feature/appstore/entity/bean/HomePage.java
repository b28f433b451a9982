/*
 * Serializable bean for a home tab backed by a web page. It holds the title, the address to load
 * and whether the navigation bar is shown, all read and written through plain getters and setters.
 */
package com.renrirex.feature.appstore.entity.bean;

import java.io.Serializable;

/**
 * @description 首页标签页（网页）信息
 */
public class HomePage implements Serializable {

    /**
     * 标题
     */
    private String title;

    /**
     * 页面地址
     */
    private String address;

    /**
     * 是否显示导航栏
     */
    private boolean showNavBar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowNavBar() {
        return showNavBar;
    }

    public void setShowNavBar(boolean showNavBar) {
        this.showNavBar = showNavBar;
    }
}
