package com.renrirex.xm.base.http;

import com.renrirex.iplat4j.core.ei2.EiInfo;
import com.renrirex.iplat4j.core.ei2.Json2EiInfo;
import com.renrirex.xm.base.http.entity.RealResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallback<T> {


    /**
     * Package-private entry point: parses the raw body with the subclass's parser, then passes the
     * typed result to onResponse.
     */
    void onSuccess(String result) {
        onResponse(onParseResponse(result));
    }

    /**
     * 服务器响应成功
     */
    public abstract void onResponse(T result);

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
    public static abstract class EiInfoCallback extends HttpCallback<EiInfo> {

        @Override
        public EiInfo onParseResponse(String result) {
            return Json2EiInfo.parse(result);
        }

    }
    public static abstract class JSONCallback extends HttpCallback<JSONObject> {

        @Override
        public JSONObject onParseResponse(String result) {
            JSONObject result1;
            try {
                // Any body that is not a JSON object yields null instead of an exception, so
                // onResponse must handle null.
                result1 = new JSONObject(result);
            } catch (JSONException e) {
                result1 = null;
            }
            return result1;
        }

    }

}
