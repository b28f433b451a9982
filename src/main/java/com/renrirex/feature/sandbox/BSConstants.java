/*
 * Shared string constants for the sandbox web container: Chinese error texts returned to the page,
 * URL scheme prefixes that BSMWebViewClient matches with startsWith, and result suffixes.
 */
package com.renrirex.feature.sandbox;

public class BSConstants {

    /**
     * Texts such as INNER_ERROR, USER_CANCEL and PARAM_ERROR are passed to loadError by
     * BSMDefaultPlugin and reach the caller unchanged.
     */
    public static final String SERVER_ERROR = "服务异常，请联系客服";
    public static final String INNER_ERROR = "内部异常，请联系客服";
    public static final String USER_CANCEL = "用户取消操作";
    public static final String PARAM_ERROR = "参数错误，请检查参数";
    public static final String NOT_ALLOW_EMPTY = "不允许为空";
    public static final String PLEASE_INPUT = "请传入";
    public static final String FUN_NOT_EXIST = "该方法不存在";

    public static final String MESSAGE = "message";
    /**
     * Prefixes are compared with startsWith, so their trailing colon or slashes must stay.
     * ALIPAYS_SCHEME and SCHEMA_ALIPAY hold the same value.
     */
    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";
    public static final String INTENT_SCHEME = "intent://";
    public static final String ALIPAYS_SCHEME = "alipays://";
    public static final String SCHEMA_ALIPAY = "alipays://";
    public static final String SCHEME_SMS = "sms:";
    public static final String SCHEME_WEIXIN = "weixin://";

    public static final String SUCCESS = ":success";
    public static final String FAIL = ":fail";

    //微信支付宝跳转scheme
    public static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    public static final String API = "api";
}
