/*
 * Public-field holder for one request's status code, message and body text.
 */
package com.renrirex.xm.http.entity;

/**
 * 一次请求的原始结果：HTTP 状态码（传输异常时为 -1）、状态说明或异常信息、响应体文本
 */
public class RealResponse {
    public int code;
    public String errorMsg;
    public String result;
}
