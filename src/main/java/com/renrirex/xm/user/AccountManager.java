/*
 * Keeps one shared in-memory UserData and mirrors it as JSON into the sp_user preferences under
 * token_key. saveUserData copies fields into the shared holder and then writes the cache.
 * loadUserData reads the cache back into the holder. The holder object itself is never replaced;
 * only its fields are overwritten. The login flag is a separate static boolean that is kept only
 * in memory.
 */
package com.renrirex.xm.user;

import android.text.TextUtils;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.TimeUtils;

public class AccountManager {

    private static final String TAG = "AccountManager";
    //token剩余有效时间检查阈值(秒)
    public static final int TOKEN_CHECK_TIME = 3600;
    public static final String SP_USER = "sp_user";
    private static final String TOKEN_KEY = "token_key";

    public static void saveUserData(UserData data) {
        updateUserDataHolder(data);
        cacheUserData(data);
    }

    public static UserData getUserData() {
        return UserDataSingleHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE lazily, and safely across threads, on the first getUserData call,
     * because that is when this nested class is first initialized.
     */
    private static class UserDataSingleHolder {
        private static final UserData INSTANCE = new UserData();
    }

    public static void loadUserData() {
        UserData data = loadUserDataFromCache();
        updateUserDataHolder(data);
    }

    /**
     * 缓存数据加载
     */
    public static UserData loadUserDataFromCache() {
        // Never returns null: an empty stored string, a parse error or a null parse result all
        // fall back to a fresh UserData.
        SharePrefUtils sp = SharePrefUtils.getInstance(SP_USER);
        String userStr = sp.getString(TOKEN_KEY);
        try {
            if (!TextUtils.isEmpty(userStr)) {
                UserData userData = GsonUtils.fromJson(userStr, UserData.class);
                if (userData != null) {
                    return userData;
                }
            }
        } catch (Exception e) {
            XLog.e(TAG, "load user fail", e);
        }
        return new UserData();
    }

    /**
     * Copies exactly these five fields into the shared instance instead of replacing it, so any
     * code still holding the old reference sees the new values. A field added to UserData must
     * also be added here, or saving and loading will not carry it.
     */
    private static void updateUserDataHolder(UserData data) {
        UserData dataHolder = getUserData();
        dataHolder.setAccessToken(data.getAccessToken());
        dataHolder.setUserName(data.getUserName());
        dataHolder.setUserId(data.getUserId());
        dataHolder.setExpTime(data.getExpTime());
        dataHolder.setPassword(data.getPassword());
    }

    /**
     * 缓存用户数据
     */
    public static void cacheUserData(UserData data) {
        SharePrefUtils sp = SharePrefUtils.getInstance(SP_USER);
        sp.put(TOKEN_KEY, GsonUtils.toJson(data));
    }

    /**
     * 清空缓存数据
     */
    public static void clearCache() {
        // Logging out works by saving a blank UserData, which overwrites both the holder fields
        // and the cached JSON.
        saveUserData(new UserData());
    }

    /**
     * 获取access token
     */
    public static String getAccessToken() {
        return getUserData().getAccessToken();
    }

    /**
     * 获取用户账号id
     */
    public static String getUserId() {
        return getUserData().getUserId();
    }

    /**
     * 获取用户姓名
     */
    public static String getUserName() {
        return getUserData().getUserName();
    }

    public static boolean getLoginStatus() {
        return LOGIN_STATUS;
    }

    public static void setLoginStatus(boolean loginStatus) {
        AccountManager.LOGIN_STATUS = loginStatus;
    }

    /**
     * Held only in memory, so it is false again in every new process; UserAPI keeps a separate
     * persisted flag in sp_user.
     */
    public static boolean LOGIN_STATUS = false;

    /**
     * token是否过期,过期时间戳(秒数)小于当前时间戳(秒数)即表示过期
     *
     * @return 是否过期标识 true 过期 false 没过期
     */
    public static boolean isTokenExpired() {
        // Compares whole seconds. For example, with expTime 1000 and a clock of 1000500 ms, the
        // current time is 1000 s; 1000 < 1000 is false, so the token is not yet expired.
        return getUserData().getExpTime() < (TimeUtils.getCurrentTimeMillisLong() / 1000);
    }

    /**
     * token剩余有效时间是否大于TOKEN_CHECK_TIME
     *
     * @return true 剩余时间大于TOKEN_CHECK_TIME，false 剩余时间不足
     */
    public static boolean tokenExpTimeCheck() {
        // The check is strict. For example, with expTime 10000 and a current time of 6400 s, the
        // remainder is 3600, and 3600 > 3600 is false; exactly one hour left counts as not enough.
        return getUserData().getExpTime() - (TimeUtils.getCurrentTimeMillisLong() / 1000) > TOKEN_CHECK_TIME;
    }
}
