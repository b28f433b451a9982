/*
 * Assembles a multipart form POST. Text fields and files go into one shared builder, and post(Map)
 * adds its entries last, then sends the built body.
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseMultiRequest<T extends BaseMultiRequest> extends BaseRequest<T> {

    /**
     * Parts accumulate in this builder across calls. Building with no part at all makes OkHttp's
     * build() throw.
     */
    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public BaseMultiRequest(String url) {
        url(url);
    }

    public T addFormDataPart(String key, String value){
        builder.addFormDataPart(key, value);
        return (T)this;
    }

    public T addFormDataPart(String key, File attachment){
        RequestBody fileBody = RequestBody.create(attachment, MediaType.parse("image/*"));
        builder.addFormDataPart(key, attachment.getName(), fileBody);
        return (T)this;
    }

    public T post(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return post(builder.build());
    }

}
