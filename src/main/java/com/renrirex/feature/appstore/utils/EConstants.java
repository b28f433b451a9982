/*
 * Defines the keys and values shared with the baseApp service. These include the success code and
 * the fallback error text, the response code and message keys, and the login and token parameter
 * names. They also cover the keys of the user-info block and the device and system fields sent
 * with requests. Several names must match the service's messages exactly, so changing a value
 * breaks parsing or requests.
 */
package com.renrirex.feature.appstore.utils;

/**
 * baseApp服务接口返回状态
 */
public class EConstants {
    /**
     * 服务正常
     */
    public static final int SUCCESS = 1;
    /**
     * 后台同一异常提示文案
     */
    public static final String SERVER_ERROR_TIP = "服务异常，请联系客服";
    /**
     * 返回状态键定标
     */
    public static final String RESPONSE_CODE = "code";
    /**
     * 返回信息实体键定标
     */
    public static final String RESPONSE_MESSAGE = "message";
    /**
     * 参数
     */
    public static final String HTTP_PARAM_SCOPE = "scope";
    /**
     * Username and password keys for the login request body.
     */
    public static final String HTTP_PARAM_UN = "username";
    public static final String HTTP_PARAM_PSD = "password";
    /**
     * 下面6个标志和接口返回报文一致，无法修改了
     */
    public static final String ACCESS_TOKEN = "token";
    /**
     * OAuth-style token request fields, with expTime for the token's expiry sent by the service.
     */
    public static final String HTTP_GRANT_TYPE = "grant_type";
    public static final String HTTP_CLIENT_ID = "client_id";
    public static final String HTTP_CLIENT_SECRET = "client_secret";
    public static final String HTTP_REFRESH_TOKEN = "refresh_token";
    public static final String EXP_TIME = "expTime";
    /**
     * 用户信息标志
     */
    public static final String SYS_INFO = "__sys__";
    public static final String SYS_MSG = "msg";
    public static final String SYS_DETAIL_MSG = "detailMsg";
    public static final String SYS_STATUS = "status";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    /**
     * 设备和系统信息
     */
    public static final String PASSWORD = "password";
    /**
     * Device and system fields identify the client in requests, with appDeviceType taking values
     * such as the android or androidPad names from AConstants.
     */
    public static final String APP_DEVICE_TYPE = "appDeviceType";
    public static final String DEVICE_ID = "deviceId";
    public static final String OS = "os";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String MAKER = "maker";
    public static final String MODEL = "model";
    public static final String ACTIVATION_TYPE = "activationType";

}
