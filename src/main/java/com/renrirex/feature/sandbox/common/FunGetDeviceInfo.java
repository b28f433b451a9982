/*
 * Collects device details into one map: device id, IP address, system version name, platform,
 * model, manufacturer and device type. The platform is one of two fixed strings, chosen by the
 * device manufacturer.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.os.Build;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class FunGetDeviceInfo extends BSMJSPlugin {

    private static final String AMAZON_DEVICE = "Amazon";
    private static final String AMAZON_PLATFORM = "amazon-fireos";
    private static final String ANDROID_PLATFORM = "Android";

    public FunGetDeviceInfo() {
        super("getDeviceInfo", R.string.fun_get_device_info);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        // A LinkedHashMap keeps keys in the order they are put, so iterating the result follows
        // this listing.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deviceId", DeviceUtils.getDeviceId());
        map.put("IP", NetworkUtils.getIPAddress(true));
        map.put("version", DeviceUtils.getSDKVersionName());
        map.put("platform", getPlatform());
        map.put("model", DeviceUtils.getModel());
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("deviceType", DeviceUtils.getDeviceTypeName());
        loadSuccess(map);
    }

    /**
     * Determine if device is a Amazon Fire OS device or not.
     *
     * @return true if device is Amazon Fire OS device, false otherwise
     */
    private boolean isAmazonDevice() {
        // The match against Build.MANUFACTURER is exact and case-sensitive; any other spelling
        // yields the Android platform string.
        return Build.MANUFACTURER.equals(AMAZON_DEVICE);
    }

    /**
     * 获取运行平台
     * @return 返回Android或amazon-fireos
     */
    public String getPlatform() {
        return isAmazonDevice() ? AMAZON_PLATFORM : ANDROID_PLATFORM;
    }
}
