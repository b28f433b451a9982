package com.renrirex.xm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description SharedPreferences工具类，每个文件名对应一个实例
 */
public class SharePrefUtils {

    private static final Map<String, SharePrefUtils> INSTANCES = new ConcurrentHashMap<>();

    private final String spName;

    private SharePrefUtils(String spName) {
        this.spName = spName;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 默认文件：与PreferenceManager的默认文件同名（包名_preferences）
     */
    public static SharePrefUtils getInstance() {
        return getInstance(Utils.getApp().getPackageName() + "_preferences");
    }

    public static SharePrefUtils getInstance(String spName) {
        SharePrefUtils instance = INSTANCES.get(spName);
        if (instance == null) {
            instance = new SharePrefUtils(spName);
            SharePrefUtils old = INSTANCES.putIfAbsent(spName, instance);
            if (old != null) {
                instance = old;
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 不存在时返回空字符串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp().getAll();
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
