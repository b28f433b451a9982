/*
 * Makes GET requests, appending URL-encoded query parameters to the base URL before sending.
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;
import com.renrirex.xm.log.XLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Get请求
 */
public class GetRequest<T extends GetRequest> extends BaseRequest<GetRequest<T>> {



    public GetRequest() {
        get();
    }

    @Override
    public T get(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (url.indexOf('&') <= 0 && url.indexOf('?') <= 0) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        try {
            // iterator the Map
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }
            sb.deleteCharAt(sb.length()-1);
            super.url(sb.toString());
        } catch (UnsupportedEncodingException e) {
            XLog.printStackTrace(e);
        }
        return (T) super.get();
    }
}
