/*
 * Form-encoded request builder whose post overloads build an OkHttp FormBody and hand it to
 * BaseRequest.post(RequestBody).
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;

import java.util.Map;

import okhttp3.FormBody;

/**
 * 表单请求基类：参数以 application/x-www-form-urlencoded 提交
 */
public class BaseFormRequest<T extends BaseFormRequest> extends BaseRequest<T> {

    public BaseFormRequest() {
    }

    public BaseFormRequest(String url) {
        super(url);
    }

    @Override
    public T post() {
        // Sends an empty form rather than BaseRequest's empty untyped body.
        return post(new FormBody.Builder().build());
    }

    public T post(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are added in the map's iteration order.
            builder.add(entry.getKey(), entry.getValue());
        }
        return post(builder.build());
    }
}
