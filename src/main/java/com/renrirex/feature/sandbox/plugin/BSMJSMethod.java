/*
 * Immutable holder for one page call: all five strings are set once in the constructor and only
 * read afterwards. Nothing here checks them, so any of them may be null. BSMJSPlugin.run reads the
 * param text and treats null or empty as an empty JSON object.
 */
package com.renrirex.feature.sandbox.plugin;

/**
 * 页面的一次调用：xm-services://?apiName=..&param=..&success=..&fail=..&invokeID=..
 */
public class BSMJSMethod {

    /**
     * 方法名
     */
    private final String apiName;
    /**
     * 成功回调的 js 函数名
     */
    private final String success;
    /**
     * 失败回调的 js 函数名
     */
    private final String fail;
    /**
     * 参数（JSON 字符串）
     */
    private final String param;
    /**
     * 调用标识，回调时原样带回
     */
    private final String invokeID;

    public BSMJSMethod(String apiName, String success, String fail, String param, String invokeID) {
        this.apiName = apiName;
        this.success = success;
        this.fail = fail;
        this.param = param;
        this.invokeID = invokeID;
    }

    public String getApiName() {
        return apiName;
    }

    public String getSuccess() {
        return success;
    }

    public String getFail() {
        return fail;
    }

    public String getParam() {
        return param;
    }

    public String getInvokeID() {
        return invokeID;
    }
}
