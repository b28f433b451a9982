/*
 * Plain holder for what is needed to open a Uni mini program: which app, which version, which
 * page, and where to fetch its wgt package; it has no logic, and every field stays null until set.
 */
package com.renrirex.feature.uni.entity;

/**
 * Uni 小程序信息
 */
public class UniAppInfo {
    /**
     * 小程序 appId
     */
    private String appId;
    /**
     * 版本号，与本地保存的版本不一致时重新下载
     */
    private String versionNo;
    /**
     * 打开的页面路径
     */
    private String path;
    /**
     * wgt 资源包下载地址
     */
    private String wgtUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWgtUrl() {
        return wgtUrl;
    }

    public void setWgtUrl(String wgtUrl) {
        this.wgtUrl = wgtUrl;
    }
}
