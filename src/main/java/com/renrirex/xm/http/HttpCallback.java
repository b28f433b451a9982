package com.renrirex.xm.http;

import com.renrirex.xm.http.entity.RealResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallback<T> {


    /**
     * Package-private entry point: parses the raw body with the subclass's parser, then passes the
     * typed result to onSuccess.
     */
    void onResponse(String result) {
        onSuccess(onParseResponse(result));
    }

    /**
     * 服务器响应成功
     */
    public abstract void onSuccess(T result);

    public abstract T onParseResponse(String result);

    /**
     * 服务器响应失败,在这里处理错误
     */
    public abstract void onFailure(RealResponse realResponse);

    public static abstract class StringCallback extends HttpCallback<String> {

        @Override
        public String onParseResponse(String result) {
            return result;
        }

    }
    public static abstract class JSONCallback extends HttpCallback<JSONObject> {

        @Override
        public JSONObject onParseResponse(String result) {
            JSONObject json;
            try {
                // Any body that is not a JSON object yields null instead of an exception, so
                // onSuccess must handle null.
                json = new JSONObject(result);
            } catch (JSONException e) {
                json = null;
            }
            return json;
        }

    }

}
