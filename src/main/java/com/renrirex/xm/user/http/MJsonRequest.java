/*
 * Builds JSON POST requests that always carry device and app details, plus token and user id when
 * logged in. The constructor sets these as HTTP headers once. Every post overload ends in
 * post(JSONObject), which adds some of the same fields to the body before passing it to the base
 * request. The static post helpers build, post and call in one expression and return the
 * Disposable for the request in flight.
 */
package com.renrirex.xm.user.http;

import com.renrirex.xm.base.ENV;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.request.BaseJSONRequest;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.NetworkUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;

import org.json.JSONObject;

public class MJsonRequest extends BaseJSONRequest<MJsonRequest> {

    /**
     * These key names are shared by headers and body: the body reuses TOKEN, USER_ID, DEVICE_ID
     * and APP_VERSION, while APP_ID appears only in the body.
     */
    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String DEVICE_ID = "deviceId";
    private static final String DEVICE_TYPE = "deviceType";
    private static final String OS = "os";
    private static final String OS_VERSION = "osVersion";
    private static final String MAKER = "maker";
    private static final String MODEL = "model";
    private static final String APP_ID = "appId";
    private static final String APP_VERSION = "appVersion";
    private static final String NETWORK = "network";
    private static final String LANG = "lang";

    public MJsonRequest(String url) {
        super(url);
        // Headers reflect the login state at construction time, so a request built before login
        // and posted after it carries no token header.
        setCommonHeader();
    }

    @Override
    public MJsonRequest post() {
        // An empty body still receives the common fields.
        return post(new JSONObject());
    }

    public MJsonRequest post(Map<String, Object> data) {
        return post(new JSONObject(data));
    }

    @Override
    public MJsonRequest post(JSONObject data) {
        // JSONObject.put replaces existing keys, so any token, userId, deviceId, appId or
        // appVersion already in data is overwritten; for example, login's transformed userId is
        // replaced by AccountManager.getUserId() whenever a session is already active.
        return super.post(setCommonRequestData(data));
    }

    private void setCommonHeader() {
        if (AccountManager.getLoginStatus()) {
            headers(TOKEN, AccountManager.getAccessToken());
            headers(USER_ID, AccountManager.getUserId());
        }
        headers(DEVICE_ID, DeviceUtils.getDeviceId());
        headers(DEVICE_TYPE, DeviceUtils.getDeviceTypeDesc());
        headers(OS, DeviceUtils.getOS());
        headers(OS_VERSION, DeviceUtils.getSDKVersionName());
        headers(MAKER, DeviceUtils.getManufacturer());
        headers(MODEL, DeviceUtils.getModel());
        headers(APP_VERSION, AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        headers(NETWORK, NetworkUtils.getNetworkType().getNetworkTypeName());
        headers(LANG, LocaleUtils.getLanguage());
    }

    private JSONObject setCommonRequestData(JSONObject data) {
        try {
            if (AccountManager.getLoginStatus()) {
                data.put(TOKEN, AccountManager.getAccessToken());
                data.put(USER_ID, AccountManager.getUserId());
            }
            data.put(DEVICE_ID, DeviceUtils.getDeviceId());
            data.put(APP_ID, ENV.getAppId());
            data.put(APP_VERSION, AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        } catch (Exception e) {
            // A failure while filling is only logged, and the partly filled object is still
            // returned, so the request goes out anyway.
            XLog.printStackTrace(e);
        }
        return data;
    }

    public static Disposable post(String url, HttpCallback.JSONCallback callback) {
        return post(url, new JSONObject(), callback);
    }

    public static Disposable post(String url, Map<String, Object> data, HttpCallback.JSONCallback callback) {
        return post(url, new JSONObject(data), callback);
    }

    public static Disposable post(String url, JSONObject data, HttpCallback.JSONCallback callback) {
        return new MJsonRequest(url).post(data).call(callback);
    }


}
