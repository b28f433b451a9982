/*
 * Sends the app store service calls through MJsonRequest and turns each JSON reply into a Response
 * or a plain callback value. Most calls go through request, which wraps a Parser into a Handler
 * for post. post handles a null reply, checks the code field, runs the handler, and turns every
 * failure into Response.fail with the server message or a string resource. needUploadLog and
 * uploadLog skip Response and reduce every failure to 0 or false. Log upload runs in two steps:
 * the zip is built on an io thread, then posted as a multipart form from the main thread.
 */
package com.renrirex.feature.appstore;

import android.text.TextUtils;

import com.renrirex.feature.appstore.entity.bean.AppConfigItem;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.entity.bean.UpgradeInfo;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.ResUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用商店服务请求（地址见 AppstoreService），应答格式：code（1 成功）、message、各接口自己的字段
 */
public class AppstoreRequest {
    private static final String TAG = "AppstoreRequest";

    public static final int SUCCESS = 1;

    /**
     * 日志上传方式：1 首页自动上传，2 页面手动上传
     */
    public static final int UPLOAD_TYPE_AUTO = 1;
    public static final int UPLOAD_TYPE_MANUAL = 2;

    static final String KEY_CODE = "code";
    static final String KEY_MESSAGE = "message";
    static final String KEY_CONFIG_LIST = "configList";
    static final String KEY_TAB_LIST = "tabList";
    static final String KEY_APP_CODE = "appCode";
    static final String KEY_APP_INFO = "appInfo";
    static final String KEY_URL = "url";
    static final String KEY_UPGRADE_INFO = "upgradeInfo";
    static final String KEY_NEED_UPLOAD = "needUpload";
    static final String KEY_UPLOAD_TYPE = "uploadType";
    static final String KEY_APP_ID = "appId";
    static final String KEY_FILE = "file";

    /**
     * Content type of the file part that postLog sends.
     */
    private static final MediaType MEDIA_TYPE_ZIP = MediaType.get("application/zip");

    /**
     * 获取配置：登录页和底部 Tab
     */
    public static void getConfig(Callback1<Response<List<AppConfigItem>>> callback) {
        // toConfigList turns a missing configList into an empty list, so a reply without that key
        // is not treated as a failure for that reason.
        request(AppstoreService.GET_CONFIG, new JSONObject(), R.string.configuration_service_error,
                object -> toConfigList(object.optJSONArray(KEY_CONFIG_LIST)), callback);
    }

    /**
     * 获取当前用户有权限的底部 Tab
     */
    public static void getAuthTab(Callback1<Response<List<AppConfigItem>>> callback) {
        // Parsed the same way as getConfig, but from tabList.
        request(AppstoreService.GET_AUTH_TAB, new JSONObject(), R.string.menu_service_error,
                object -> toConfigList(object.optJSONArray(KEY_TAB_LIST)), callback);
    }

    /**
     * 根据应用编码获取应用信息
     */
    public static void getAppInfoByAppCode(String appCode, Callback1<Response<AccessApp>> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(KEY_APP_CODE, appCode);
        request(AppstoreService.GET_APP_INFO_BY_APP_CODE, new JSONObject(param), R.string.application_service_error,
                object -> {
                    JSONObject info = object.optJSONObject(KEY_APP_INFO);
                    if (info == null) {
                        // A missing appInfo returns null, which request reports as
                        // application_service_error.
                        return null;
                    }
                    return AccessAppHelper.getAppData(GsonUtils.fromJson(info.toString(), AppInfo.class));
                }, callback);
    }

    /**
     * 应用更新检测，已是最新版本时 data 为 null
     */
    public static void upgradeCheck(Callback1<Response<UpgradeInfo>> callback) {
        // Calls post directly instead of request, so a code 1 reply without upgradeInfo is still a
        // success, with null data.
        post(AppstoreService.APP_UPGRADE_CHECK, new JSONObject(), R.string.upgrade_service_error, object -> {
            JSONObject info = object.optJSONObject(KEY_UPGRADE_INFO);
            UpgradeInfo upgradeInfo = info == null ? null : GsonUtils.fromJson(info.toString(), UpgradeInfo.class);
            return Response.success(upgradeInfo);
        }, callback);
    }

    /**
     * 文件预览，返回预览地址
     */
    public static void filePreview(JSONObject param, Callback1<Response<String>> callback) {
        // An empty or missing url returns null, which request reports as preview_service_error.
        request(AppstoreService.FILE_PREVIEW, param, R.string.preview_service_error,
                object -> TextUtils.isEmpty(object.optString(KEY_URL)) ? null : object.optString(KEY_URL), callback);
    }

    /**
     * 询问服务端是否需要上传日志，0 表示不需要，请求失败也按 0 处理
     */
    public static void needUploadLog(Callback1<Integer> callback) {
        // Every path invokes the callback exactly once with an int, so the caller never sees an
        // error. A code other than 1 and a transport failure both give 0.
        MJsonRequest.post(AppstoreService.NEED_UPLOAD_LOG, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt(KEY_CODE) == SUCCESS) {
                    callback.invoke(object.optInt(KEY_NEED_UPLOAD, 0));
                } else {
                    XLog.i(TAG, "needUploadLog: " + object.optString(KEY_MESSAGE));
                    callback.invoke(0);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                XLog.i(TAG, "needUploadLog fail: " + response.errorMsg);
                callback.invoke(0);
            }
        });
    }

    /**
     * 上传日志压缩包
     *
     * @param type 上传方式 UPLOAD_TYPE_AUTO / UPLOAD_TYPE_MANUAL
     * @param need needUploadLog 的结果，自动上传时为 0 则不上传
     */
    public static void uploadLog(int type, int need, Callback1<Boolean> callback) {
        // Manual uploads always go ahead. Automatic ones stop when the server answered 0, and the
        // callback gets false without any request. Otherwise the zip is built off the main thread
        // and its result comes back on the main thread.
        if (type == UPLOAD_TYPE_AUTO && need == 0) {
            callback.invoke(false);
            return;
        }
        // 解密、压缩日志在 io 线程进行
        Observable.fromCallable(XLog::getLogZipFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> postLog(file, type, need, callback), e -> {
                    // An error while building the zip is logged and reported as false, and postLog
                    // is never called.
                    XLog.e(TAG, "zip log", e);
                    callback.invoke(false);
                });
    }

    /**
     * Runs on the main thread after the zip step, and the call itself is asynchronous. uploadType,
     * needUpload and appId are sent as text parts, and the zip goes under file with its own name.
     */
    private static void postLog(File file, int type, int need, Callback1<Boolean> callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(KEY_UPLOAD_TYPE, String.valueOf(type))
                .addFormDataPart(KEY_NEED_UPLOAD, String.valueOf(need))
                .addFormDataPart(KEY_APP_ID, ENV.getAppId())
                .addFormDataPart(KEY_FILE, file.getName(), RequestBody.create(file, MEDIA_TYPE_ZIP))
                .build();
        new MJsonRequest(AppstoreService.UPLOAD_LOG).post(body).call(new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                XLog.i(TAG, "uploadLog: " + object.optInt(KEY_CODE) + " " + object.optString(KEY_MESSAGE));
                // Only code 1 counts as success. Any other code is logged with its message and
                // reported as false.
                callback.invoke(object.optInt(KEY_CODE) == SUCCESS);
            }

            @Override
            public void onFailure(RealResponse response) {
                XLog.i(TAG, "uploadLog fail: " + response.errorMsg);
                callback.invoke(false);
            }
        });
    }

    /**
     * A null array gives a new empty list. Otherwise Gson parses the array text into AppConfigItem
     * entries.
     */
    private static List<AppConfigItem> toConfigList(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        return GsonUtils.toList(array.toString(), AppConfigItem[].class);
    }

    /**
     * code 为 1 且取到数据时成功，否则失败；失败信息取服务端 message，没有时用 errorRes
     */
    private static <T> void request(String url, JSONObject param, int errorRes,
                                    Parser<T> parser, Callback1<Response<T>> callback) {
        // A parser signals missing data by returning null, which becomes fail with the errorRes
        // string. An exception thrown by the parser is caught in post.
        post(url, param, errorRes, object -> {
            T data = parser.parse(object);
            return data == null ? Response.fail(ResUtils.getString(errorRes)) : Response.success(data);
        }, callback);
    }

    private static <T> void post(String url, JSONObject param, int errorRes,
                                 Handler<T> handler, Callback1<Response<T>> callback) {
        MJsonRequest.post(url, param, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A null reply object fails with the resource message.
                if (object == null) {
                    callback.invoke(Response.fail(ResUtils.getString(errorRes)));
                    return;
                }
                if (object.optInt(KEY_CODE) != SUCCESS) {
                    // The server message is used when the key is present. For example,
                    // {code:0,message:"x"} gives fail("x"), while {code:0} gives the errorRes
                    // string. A missing code reads as 0, so it also fails.
                    callback.invoke(Response.fail(object.optString(KEY_MESSAGE, ResUtils.getString(errorRes))));
                    return;
                }
                Response<T> response;
                // Parser and Gson errors become a logged failure instead of escaping the HTTP
                // callback.
                try {
                    response = handler.handle(object);
                } catch (Exception e) {
                    XLog.e(TAG, url, e);
                    response = Response.fail(ResUtils.getString(errorRes));
                }
                callback.invoke(response);
            }

            @Override
            public void onFailure(RealResponse response) {
                // A transport failure never uses a server message, only the resource string.
                XLog.i(TAG, url + " fail: " + response.code + " " + response.errorMsg);
                callback.invoke(Response.fail(ResUtils.getString(errorRes)));
            }
        });
    }

    /**
     * Returns only the data, and null means failure.
     */
    private interface Parser<T> {
        T parse(JSONObject object) throws Exception;
    }

    /**
     * Builds the whole Response, which lets upgradeCheck succeed with null data.
     */
    private interface Handler<T> {
        Response<T> handle(JSONObject object) throws Exception;
    }

    /**
     * 请求结果
     */
    public static class Response<T> {
        private final boolean success;
        private final T data;
        private final String message;

        /**
         * Instances are made only through success and fail: success sets no message, and fail sets
         * no data.
         */
        private Response(boolean success, T data, String message) {
            this.success = success;
            this.data = data;
            this.message = message;
        }

        static <T> Response<T> success(T data) {
            return new Response<>(true, data, null);
        }

        static <T> Response<T> fail(String message) {
            return new Response<>(false, null, message);
        }

        public boolean isSuccess() {
            return success;
        }

        public T getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }
    }
}
