/*
 * Holds the signed-in user's id, name, password, access token and token expiry as a plain bean
 * with getters and setters.
 */
package com.renrirex.xm.user;

/**
 * 登录用户信息，以json缓存（AccountManager），密码不写入缓存
 */
public class UserData {
    private String userId;
    private String userName;
    /**
     * Gson skips transient fields, so the password stays in memory but is never written to or read
     * back from the JSON cache. An object restored from the cache has a null password.
     */
    private transient String password;
    private String accessToken;
    /**
     * token过期时间（秒级时间戳）
     */
    private long expTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpTime() {
        return expTime;
    }

    public void setExpTime(long expTime) {
        this.expTime = expTime;
    }
}
