/*
 * Reports device identity and type: a persistent device id, phone or pad from the screen size, the
 * OS brand, version values from Build, and system properties reached through reflection.
 * getDeviceId caches its result both in a static field and in the sp_device preferences.
 */
package com.renrirex.xm.utils;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * @description 设备相关工具类
 */
public class DeviceUtils {

    private static final String SP_DEVICE = "sp_device";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * 部分Android 2.2设备共用的错误ANDROID_ID
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    private static String deviceId;

    private DeviceUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 设备唯一标识：优先ANDROID_ID，取不到时生成UUID并缓存，之后保持不变
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId() {
        // The static copy answers later calls in this process, and the preferences answer after a
        // restart.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharePrefUtils sp = SharePrefUtils.getInstance(SP_DEVICE);
        String id = sp.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty id, or one equal to the constant above, falls back to a random UUID.
            // Removing the dashes leaves 32 hex characters.
            if (TextUtils.isEmpty(id) || INVALID_ANDROID_ID.equals(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // The id is stored right away, so the same value, even a random one, comes back on
            // every later call.
            sp.put(KEY_DEVICE_ID, id);
        }
        deviceId = id;
        return deviceId;
    }

    /**
     * 设备类型：pad / phone
     */
    public static String getDeviceTypeName() {
        return isAndroidTablet() ? "pad" : "phone";
    }

    /**
     * 设备类型描述（用于请求头，只含ASCII）：AndroidPad / AndroidPhone
     */
    public static String getDeviceTypeDesc() {
        return isAndroidTablet() ? "AndroidPad" : "AndroidPhone";
    }

    /**
     * 操作系统：HarmonyOS / Android
     */
    public static String getOS() {
        return isHarmonyOs() ? "HarmonyOS" : "Android";
    }

    /**
     * 系统版本名，如 13
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统API版本，如 33
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim();
    }

    /**
     * 屏幕尺寸为 large 及以上视为平板
     */
    public static boolean isAndroidTablet() {
        // Masks out the size bits of screenLayout. Large and xlarge compare at or above
        // SCREENLAYOUT_SIZE_LARGE, so both count as tablets, while normal and small do not.
        return (Utils.getApp().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否使用平板页面：由资源 is_tablet（values-sw600dp 为 true）决定
     */
    public static boolean isSupportTablet() {
        // This follows a resource chosen by smallest width, so it can give a different answer from
        // isAndroidTablet on the same device.
        return ResUtils.getBoolean(R.bool.is_tablet);
    }

    /**
     * 是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so the class passed as the receiver is ignored. Any failure,
            // including a missing class, makes the answer false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 鸿蒙系统版本，非鸿蒙返回空字符串
     */
    public static String getHarmonyOsVersion() {
        return getSystemProperty("hw_sc.build.platform.version");
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The empty default means an unset key returns an empty string. Any reflection failure
            // also returns empty.
            Object value = get.invoke(clazz, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
