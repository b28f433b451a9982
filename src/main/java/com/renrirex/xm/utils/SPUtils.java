package com.renrirex.xm.utils;

import java.util.Map;

/**
 * @description SharedPreferences工具类（旧接口），与同名的SharePrefUtils读写同一个文件
 */
public class SPUtils {

    private final SharePrefUtils prefUtils;

    private SPUtils(String spName) {
        prefUtils = SharePrefUtils.getInstance(spName);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        prefUtils.put(key, value);
    }

    public String getString(String key) {
        return prefUtils.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return prefUtils.getString(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return prefUtils.getAll();
    }
}
