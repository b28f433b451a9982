/*
 * Shared key names for device details (model, maker, os, deviceId) and for user and login fields
 * (userName, token, expTime, code, message, verifyCode). Renaming a constant changes nothing
 * outside Java code, but editing a string value changes the key itself.
 */
package com.renrirex.xm.user;

public class UserConstants {

    public static final String MODEL = "model";
    public static final String MAKER = "maker";
    public static final String OS_NAME = "os";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String USER_NAME = "userName";
    public static final String USER_ID = "userId";
    public static final String PASSWORD = "password";
    public static final String ACCESS_TOKEN = "token";
    public static final String EXP_TIME = "expTime";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String LOGIN_TYPE = "loginType";
    public static final String IS_ENCRYPT = "isEncrypt";
    public static final String VERIFY_CODE = "verifyCode";
}
