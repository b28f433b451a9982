/*
 * Shared names and values for the sandbox plugins: string keys for parameters and results,
 * string-resource ids for failure messages from this module's and the common module's resources,
 * and two app URL scheme prefixes. KEY and VALUE are the parameter names the data-value plugins
 * read.
 */
package com.renrirex.feature.sandbox;

/**
 *   webViewSandbox 使用的常量
 */
public class SandboxConstants {


    public static final String API = "_api_";
    public static final String RESULT = "_result_";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String MESSAGE = "message";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final int PLEASE_INPUT = R.string.please_pass_in;
    public static final int NOT_ALLOW_EMPTY = R.string.not_allow_null;
    public static final int INNER_ERROR = com.renrirex.feature.common.R.string.inner_error;
    public static final int PARAM_ERROR = R.string.params_error;
    public static final int USER_CANCEL = R.string.user_cancel;
    public static final int FUN_NOT_EXIST = R.string.fun_not_exist;
    public static final String SCHEMA_ALIPAY = "alipays://";
    public static final String SCHEME_WEIXIN = "weixin://";
}
