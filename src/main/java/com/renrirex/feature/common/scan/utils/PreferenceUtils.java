/*
 * Static helpers over the app's default SharedPreferences, with keys taken from string resources.
 * They read the CameraX target resolution, save any string preference, and get or set the
 * live-viewport flag.
 */
package com.renrirex.feature.common.scan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Size;

import com.renrirex.feature.common.R;

public class PreferenceUtils {
    public static Size getCameraXTargetResolution(Context context) {
        String prefKey = context.getString(R.string.pref_key_camerax_rear_camera_target_resolution);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Size.parseSize expects text such as "1280x720". A missing key or text that cannot be
            // parsed ends in the catch, so callers must handle null.
            return Size.parseSize(sharedPreferences.getString(prefKey, null /* defaultValue */));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The resource id is resolved to its key string, and apply writes the value asynchronously.
     */
    public static void saveString(Context context, int prefKeyId, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(context.getString(prefKeyId), value)
                .apply();
    }

    public static void setCameraLiveViewportEnabled(Context context, boolean enable) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String prefKey = context.getString(R.string.pref_key_camera_live_viewport);
        sharedPreferences.edit().putBoolean(prefKey, enable).apply();
    }

    /**
     * The flag reads false until it has been set.
     */
    public static boolean isCameraLiveViewportEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String prefKey = context.getString(R.string.pref_key_camera_live_viewport);
        return sharedPreferences.getBoolean(prefKey, false);
    }
}
