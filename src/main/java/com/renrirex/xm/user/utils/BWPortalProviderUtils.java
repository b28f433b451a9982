/*
 * Stores the current session in the content provider as a single row with ID 0, deleting any
 * earlier row first. Clearing takes the same path with a fresh UserData.
 */
package com.renrirex.xm.user.utils;

import android.content.ContentValues;
import android.content.Context;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.Utils;

public class BWPortalProviderUtils {

    public static void saveUserData(UserData userData) {
        try {
            Context context = Utils.getApp().getApplicationContext();
            // SQLite column names are case-insensitive, so "id" matches the ID key column, and
            // this delete keeps the insert below from colliding on the primary key.
            context.getContentResolver().delete(BWPortalContentProvider.USER_DATA_URI, "id = ?", new String[]{"0"});
            ContentValues values = new ContentValues();
            values.put("ID", 0);
            values.put("UserId", userData.getUserId());
            values.put("UserName", userData.getUserName());
            values.putNull("Password");
            values.put("Token", userData.getAccessToken());
            values.put("ExpTime", userData.getExpTime());
            values.put("DeviceId", DeviceUtils.getDeviceId());
            context.getContentResolver().insert(BWPortalContentProvider.USER_DATA_URI, values);
        } catch (Exception e) {
            // Resolver or provider failures are only logged, so callers never learn that the write
            // failed.
            XLog.printStackTrace(e);
        }
    }

    public static void clearUserProvider() {
        saveUserData(new UserData());
    }
}
