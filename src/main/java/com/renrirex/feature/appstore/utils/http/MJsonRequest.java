/*
 * Builds JSON requests that add the logged-in user's id and access token as headers at
 * construction. On every post they also fill token, userId, appId and deviceId into the JSON body
 * when those keys are missing. Both the no-argument post and the map post are converted to a
 * JSONObject and routed through post(JSONObject), so the body is filled whatever form the data
 * arrives in.
 */
package com.renrirex.feature.appstore.utils.http;

import com.renrirex.xm.http.request.BaseJSONRequest;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.user.AccountManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 说明： json数据请求
 */

public class MJsonRequest extends BaseJSONRequest<MJsonRequest> {
    public static final String HEADER_USER_ID = "__userId";
    public static final String HEADER_TOKEN = "token";

    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String APP_ID = "appId";
    public static final String DEVICE_ID = "deviceId";

    public MJsonRequest() {
        this(true);
    }

    /**
     * 初始化
     *
     * @param url 路径
     */
    public MJsonRequest(String url) {
        this(true);
        url(url);
    }

    /**
     * Passing false skips the header step; the no-argument and url constructors both pass true.
     */
    public MJsonRequest(boolean needDefault) {
        if (needDefault) {
            setCommonHeader();
        }
    }

    @Override
    public MJsonRequest post() {
        return post(new JSONObject());
    }

    public MJsonRequest post(Map<String, Object> map) {
        return post(new JSONObject(map));
    }

    /**
     * 请求参数中设置BS所需基础数据
     */
    @Override
    public MJsonRequest post(JSONObject jsonObject) {
        // The common fields are merged into the caller's object before the base class sends it, so
        // any key the caller already set is kept.
        jsonObject = setCommonRequestData(jsonObject);
        return super.post(jsonObject);
    }

    /**
     * 设置Header公共部分
     */
    private void setCommonHeader() {
        // Both headers are skipped when logged out or when a __userId header already exists, so a
        // preset user header leaves the token header unset too.
        if (AccountManager.getLoginStatus() && getHeader().get(HEADER_USER_ID) == null) {
            headers(HEADER_USER_ID, AccountManager.getUserId());
            headers(HEADER_TOKEN, AccountManager.getAccessToken());
        }
    }

    /**
     * 设置请求参数中公共数据
     * 包含: token userId appId deviceId
     */
    private JSONObject setCommonRequestData(JSONObject jsonObject) {
        // Each field is put only if absent. Token and userId depend on login, while appId and
        // deviceId are added either way. An exception is printed and the partly filled object is
        // still returned.
        try {
            if (AccountManager.getLoginStatus()) {
                if (!jsonObject.has(TOKEN)) {
                    jsonObject.put(TOKEN, AccountManager.getAccessToken());
                }
                if (!jsonObject.has(USER_ID)) {
                    jsonObject.put(USER_ID, AccountManager.getUserId());
                }
            }


            if (!jsonObject.has(APP_ID)) {
                jsonObject.put(APP_ID, AppUtils.getAppPackageName());
            }
            if (!jsonObject.has(DEVICE_ID)) {
                jsonObject.put(DEVICE_ID, DeviceUtils.getDeviceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
