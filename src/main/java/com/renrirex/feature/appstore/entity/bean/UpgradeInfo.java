/*
 * Carries update details for one app: its code, name, download address, version, notes and whether
 * the update is mandatory. The fields are public and are also exposed through plain getters and
 * setters, so either form reads the same value.
 */
package com.renrirex.feature.appstore.entity.bean;

/**
 * @description APP更新信息
 */
public class UpgradeInfo {

    /**
     * APP编码
     */
    public String appCode;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * APP最新版本下载地址
     */
    public String appDownAddress;

    /**
     * 是否强制更新
     */
    public boolean mustUpgrade;

    /**
     * 版本号
     */
    public String versionNo;

    /**
     * 更新说明
     */
    public String upgradeHint;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDownAddress() {
        return appDownAddress;
    }

    public void setAppDownAddress(String appDownAddress) {
        this.appDownAddress = appDownAddress;
    }

    /**
     * False unless set, since a boolean field defaults to false; the string fields default to
     * null.
     */
    public boolean isMustUpgrade() {
        return mustUpgrade;
    }

    public void setMustUpgrade(boolean mustUpgrade) {
        this.mustUpgrade = mustUpgrade;
    }

    /**
     * The version number is kept as text, so it is not compared numerically here.
     */
    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getUpgradeHint() {
        return upgradeHint;
    }

    public void setUpgradeHint(String upgradeHint) {
        this.upgradeHint = upgradeHint;
    }
}
