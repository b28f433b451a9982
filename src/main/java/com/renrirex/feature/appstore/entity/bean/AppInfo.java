/*
 * Plain holder for app data mapped from JSON: twelve String fields with getters and no setters, so
 * they can only be written by reflection. Numeric codes such as appType's 1, 2 and 3 and the 1
 * flags of isSensitive and cacheMode are kept as strings. Any field absent from the JSON stays
 * null.
 */
package com.renrirex.feature.appstore.entity.bean;

/**
 * @description 页面传入的应用信息（由 JSON 映射）
 */
public class AppInfo {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用图标
     */
    private String appIcon;

    /**
     * 应用类型 1 原生，2 H5，3 小程序
     */
    private String appType;

    /**
     * 打开的子路径
     */
    private String path;

    /**
     * 应用地址
     */
    private String appAddress;

    /**
     * 屏幕方向
     */
    private String appRotation;

    /**
     * 版本号
     */
    private String versionNo;

    /**
     * 原生应用包名
     */
    private String packageName;

    /**
     * 原生应用 schema
     */
    private String schemaPrefix;

    /**
     * 是否敏感应用 1 是
     */
    private String isSensitive;

    /**
     * 缓存模式 1 开启
     */
    private String cacheMode;

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * Returns the raw code string without parsing, so an unknown or null value passes through
     * unchanged.
     */
    public String getAppType() {
        return appType;
    }

    public String getPath() {
        return path;
    }

    public String getAppAddress() {
        return appAddress;
    }

    public String getAppRotation() {
        return appRotation;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSchemaPrefix() {
        return schemaPrefix;
    }

    /**
     * Null when the JSON omits the field; the getter applies no default.
     */
    public String getIsSensitive() {
        return isSensitive;
    }

    /**
     * Like isSensitive, returns the stored string as is, and null when it was never set.
     */
    public String getCacheMode() {
        return cacheMode;
    }
}
