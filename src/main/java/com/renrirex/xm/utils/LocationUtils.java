package com.renrirex.xm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.location.LocationManagerCompat;

import com.renrirex.xm.log.XLog;

/**
 * @description 定位工具类（系统LocationManager），同一时间只保留一个监听
 * 调用register前需已获得 ACCESS_FINE_LOCATION 或 ACCESS_COARSE_LOCATION 权限
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";

    private static LocationManager sLocationManager;
    private static LocationListener sLocationListener;

    private LocationUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public interface OnLocationListener {
        /**
         * 位置变化（在主线程回调）
         */
        void onLocationChanged(Location location);
    }

    /**
     * 定位服务是否开启
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = getLocationManager();
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    /**
     * 打开系统定位设置页
     */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 注册定位监听：每次位置变化都回调，直到unregister
     *
     * @param minTime     位置更新的最小间隔（毫秒）
     * @param minDistance 位置更新的最小距离（米）
     * @param listener    监听
     * @return 是否注册成功（没有可用的定位提供者或没有权限时返回false）
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationListener listener) {
        if (listener == null) {
            return false;
        }
        LocationManager lm = getLocationManager();
        if (lm == null) {
            return false;
        }
        String provider = getProvider(lm);
        if (provider == null) {
            XLog.i(TAG, "no location provider enabled");
            return false;
        }
        unregister();
        try {
            sLocationListener = new MyLocationListener(listener);
            lm.requestLocationUpdates(provider, minTime, minDistance, sLocationListener, Looper.getMainLooper());
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            XLog.e(TAG, "register", e);
            sLocationListener = null;
            return false;
        }
    }

    /**
     * 注销定位监听
     */
    public static void unregister() {
        LocationManager lm = getLocationManager();
        if (lm != null && sLocationListener != null) {
            lm.removeUpdates(sLocationListener);
        }
        sLocationListener = null;
    }

    /**
     * GPS优先，其次网络定位
     */
    private static String getProvider(LocationManager lm) {
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private static LocationManager getLocationManager() {
        if (sLocationManager == null) {
            sLocationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        }
        return sLocationManager;
    }

    private static class MyLocationListener implements LocationListener {
        private final OnLocationListener listener;

        MyLocationListener(OnLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }
}
