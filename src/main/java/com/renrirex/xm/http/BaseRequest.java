/*
 * Fluent request builder in which each setter mutates this object and returns it cast to T, the
 * subclass type, so chains keep the subclass's methods. The method and body move together: get()
 * clears the body, and every post overload sets both through post(RequestBody). call hands the
 * finished request to HttpManager.
 */
package com.renrirex.xm.http;

import com.renrirex.xm.log.XLog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 请求基类：地址（相对地址由 HttpManager 拼接主机地址）、请求方式、请求头、请求体，
 * 通过 call 交给 HttpManager 执行
 */
public class BaseRequest<T> {
    public final static MediaType MEDIA_TYPE_TEXT = MediaType.get("text/plain; charset=utf-8");

    protected String url;
    protected String method = "GET";
    protected RequestBody body;

    private final Headers.Builder headerBuilder = new Headers.Builder();
    private boolean enableLog;

    public BaseRequest() {
    }

    public BaseRequest(String url) {
        this.url = url;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * 添加请求头，值可以含中文（如机型、设备类型描述）
     */
    public T headers(String key, String value) {
        // addUnsafeNonAscii lets values carry non-ASCII text; a null value is stored as an empty
        // header value.
        headerBuilder.addUnsafeNonAscii(key, value == null ? "" : value);
        return (T) this;
    }

    public Headers getHeader() {
        // Builds a new Headers snapshot on each call from everything added so far.
        return headerBuilder.build();
    }

    public T get() {
        this.method = "GET";
        this.body = null;
        return (T) this;
    }

    /**
     * GET 请求，参数 URL 编码后拼接到地址后面
     */
    public T get(Map<String, String> params) {
        // Needs url set first. Example: url "a/b" with {q:"x y"} becomes "a/b?q=x+y", and if a '?'
        // is already present '&' joins instead. With empty params the joining character is
        // appended and then deleted, leaving url unchanged.
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        } catch (UnsupportedEncodingException e) {
            XLog.printStackTrace(e);
        }
        return get();
    }

    public T post() {
        // An empty body with no media type, since OkHttp requires POST to carry a body.
        return post(RequestBody.create(new byte[0], null));
    }

    public T post(JSONObject jsonObject) {
        // The JSON text is sent with the text/plain media type.
        return post(jsonObject.toString());
    }

    public T post(String content) {
        return post(RequestBody.create(content, MEDIA_TYPE_TEXT));
    }

    public T post(RequestBody body) {
        this.method = "POST";
        this.body = body;
        return (T) this;
    }

    /**
     * 打印本次请求和响应（非调试模式下也打印）
     */
    public T enableLog() {
        this.enableLog = true;
        return (T) this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public Disposable call(HttpCallback<?> callback) {
        return HttpManager.getInstance().call(this, callback);
    }
}
