/*
 * Serializable settings bundle for an inner page: title text, page url, flags for showing the
 * title bar, back button and animation, and a flag for blocking the back key.
 */
package com.renrirex.xm.router.entity;

import java.io.Serializable;

/**
 * 内部页面（登录页等）的配置，通过Intent的"inner_app_key"传给InnerBoxActivity
 */
public class InnerApp implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances deserializable after compatible class changes,
     * since Java would otherwise derive the id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private boolean showTitle;
    private boolean showBack;
    /**
     * Every flag defaults to false and both strings to null until set.
     */
    private boolean showAnim;
    /**
     * 屏蔽返回键
     */
    private boolean forbidKeyDownBack;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public boolean isForbidKeyDownBack() {
        return forbidKeyDownBack;
    }

    public void setForbidKeyDownBack(boolean forbidKeyDownBack) {
        this.forbidKeyDownBack = forbidKeyDownBack;
    }
}
