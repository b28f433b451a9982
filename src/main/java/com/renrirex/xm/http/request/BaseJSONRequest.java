/*
 * Builds JSON POST bodies on top of BaseRequest. Objects, arrays and raw strings become one body
 * typed application/json. By default that body is the text itself. When compression or encryption
 * is switched on, it is the bytes from dataFormats instead. Both flags default to false, so their
 * setters must be called before post for the byte path to be taken. The setters return the request
 * cast to T so calls can be chained.
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.CompressUtils;
import com.renrirex.xm.utils.EncryptUtility;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseJSONRequest<T extends BaseJSONRequest> extends BaseRequest<T> {
    public final static MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    protected boolean enableCompress;
    protected boolean enableEncryption;

    protected String encryptKey = "0123456789abcdef";
    protected String encryptVector = "0123456789abcdef";

    public BaseJSONRequest() {
    }

    public BaseJSONRequest(String url) {
        super(url);
    }

    @Override
    public T post() {
        // An empty JSONObject serializes to {}, so that string (or its transformed bytes) is the
        // body.
        return post(new JSONObject());
    }

    @Override
    public T post(JSONObject jsonObject) {
        return post(jsonObject.toString());
    }

    public T post(JSONArray jsonArray) {
        return post(jsonArray.toString());
    }

    @Override
    public T post(String json) {
        // Either flag sends the bytes from dataFormats. With neither, the string goes out
        // unchanged as text in the media type's UTF-8 charset.
        if (isEnableCompress() || isEnableEncryption()) {
            RequestBody body = RequestBody.create(dataFormats(json), MEDIA_TYPE_JSON);
            return post(body);
        }
        RequestBody body = RequestBody.create(json, MEDIA_TYPE_JSON);
        return post(body);
    }

    public T setEnableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return (T) this;
    }

    public T setEnableEncryption(boolean enableEncryption) {
        this.enableEncryption = enableEncryption;
        return (T) this;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public boolean isEnableEncryption() {
        return enableEncryption;
    }

    public T setEncrypt(String encryptKey, String encryptVector) {
        this.encryptKey = encryptKey;
        this.encryptVector = encryptVector;
        return (T) this;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptVector() {
        return encryptVector;
    }

    /**
     * Encodes the text as UTF-8, encrypts it first and compresses the ciphertext second. The
     * receiver must therefore decompress before decrypting. If compression throws, the error is
     * logged and the encrypted but uncompressed bytes are returned.
     */
    public byte[] dataFormats(String json) {
        byte[] result = null;
        try {
            result = json.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            XLog.printStackTrace(e);
        }
        if (isEnableEncryption()) {
            if (result != null) {
                result = EncryptUtility.encrypt(result, getEncryptKey(), getEncryptVector());
            }
        }
        if (isEnableCompress()) {
            if (result != null) {
                try {
                    result = CompressUtils.byteCompress(result);
                } catch (Exception e) {
                    XLog.printStackTrace(e);
                }
            }
        }
        return result;
    }

}
