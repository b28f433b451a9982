/*
 * Base for one page-callable method. The launchers and JavaScript callback are set from outside.
 * Each run stores that call's success and fail callbacks, parses the param text, checks the
 * required keys and calls execute. Subclasses answer through loadSuccess or loadFail, which all
 * build a JSON object with the api name and result and pass it to reply. reply picks the stored
 * callback and invokes it on the main thread. The callbacks live in fields shared by all calls, so
 * the most recent run decides who receives an answer.
 */
package com.renrirex.feature.sandbox.plugin;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ThreadUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 插件：一个类对应页面的一个方法（name 即 apiName）。
 * <p>
 * 由 BSMJSPluginManager 注入启动器和回调后，通过 run 执行：解析参数、检查必传参数，再交给 execute；
 * 子类用 loadSuccess / loadFail 答复页面，答复为 {"_api_":name,"_result_":"success"|"fail",...}。
 */
public abstract class BSMJSPlugin {
    private static final String TAG = "BSMJSPlugin";

    private final String name;
    @StringRes
    private final int descRes;
    private final String desc;

    protected StartActivityLauncher activityLauncher;
    protected RequestPermissionLauncher permissionLauncher;
    private Callback1<String> evaluateJavascript;

    /**
     * 当前调用的回调，答复时使用
     */
    private Callback1<JSONObject> successCallback;
    private Callback1<JSONObject> failCallback;

    public BSMJSPlugin(String name, @StringRes int desc) {
        this.name = name;
        this.descRes = desc;
        this.desc = null;
    }

    public BSMJSPlugin(String name, String desc) {
        this.name = name;
        this.descRes = 0;
        this.desc = desc;
    }

    /**
     * 方法名（页面调用的 apiName）
     */
    public String name() {
        return name;
    }

    /**
     * 方法描述
     */
    public String desc() {
        // With the int constructor desc is null, so the resource is resolved on every call. With
        // the string constructor descRes is 0 and is never looked up.
        return desc != null ? desc : ResUtils.getString(descRes);
    }

    public void setEvaluateJavascript(Callback1<String> evaluateJavascript) {
        this.evaluateJavascript = evaluateJavascript;
    }

    public void setActivityLauncher(StartActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    public void setPermissionLauncher(RequestPermissionLauncher permissionLauncher) {
        this.permissionLauncher = permissionLauncher;
    }

    /**
     * 必传参数，缺少时不执行并答复失败
     */
    protected String[] requiredKey() {
        // Returns a new empty array, so by default no key is checked. Subclasses override it to
        // list the keys param must contain.
        return new String[0];
    }

    /**
     * 执行方法，结果通过 loadSuccess / loadFail 返回
     */
    protected abstract void execute(Context context, JSONObject param) throws PluginActivityException;

    /**
     * 执行一次页面调用
     *
     * @param method  页面的调用
     * @param success 成功答复
     * @param fail    失败答复
     */
    public void run(BSMJSMethod method, Callback1<JSONObject> success, Callback1<JSONObject> fail) {
        // Stored before parsing so that the failure replies below already reach this call's
        // callbacks. They stay in place until the next run replaces them.
        this.successCallback = success;
        this.failCallback = fail;

        JSONObject param;
        try {
            String text = method.getParam();
            // Null or empty text gives an empty object, so a call without param still reaches
            // execute. Text that is not a JSON object throws and ends in PARAM_ERROR.
            param = TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            XLog.e(TAG, name + " param", e);
            loadFail(SandboxConstants.PARAM_ERROR);
            return;
        }
        // Checks keys in array order and replies only for the first one missing. For example, with
        // required keys id and name and param {"name":1}, the answer is the PLEASE_INPUT text
        // followed by id.
        for (String key : requiredKey()) {
            if (!param.has(key)) {
                loadFail(ResUtils.getString(SandboxConstants.PLEASE_INPUT) + key);
                return;
            }
        }
        try {
            // activityLauncher must be set before run, since its context is read here. Only
            // PluginActivityException is caught, so any other exception from execute propagates to
            // the caller of run.
            execute(activityLauncher.getContext(), param);
        } catch (PluginActivityException e) {
            XLog.e(TAG, name, e);
            loadFail(SandboxConstants.INNER_ERROR);
        }
    }

    /**
     * 插件所在的页面
     *
     * @throws PluginActivityException 页面已不存在或正在关闭
     */
    public FragmentActivity getActivity() throws PluginActivityException {
        // A missing launcher is treated the same as a gone activity, so callers get one exception
        // for both cases.
        FragmentActivity activity = activityLauncher == null ? null : activityLauncher.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            throw new PluginActivityException(name + ": activity is not available");
        }
        return activity;
    }

    /*==============================success===============================*/

    protected void loadSuccess() {
        // The reply carries only the api name and the success result.
        reply(true, newResult(true));
    }

    protected void loadSuccess(@StringRes int message) {
        // Puts the resolved string under the MESSAGE key.
        loadSuccess(SandboxConstants.MESSAGE, ResUtils.getString(message));
    }

    /**
     * @param value String、数字、数组、集合、Map、JSONObject、JSONArray
     */
    protected void loadSuccess(String key, Object value) {
        JSONObject json = newResult(true);
        // put wraps value with JSONObject.wrap, which turns arrays, collections and maps into JSON
        // values. A value wrap cannot convert becomes null, and the key is then left out.
        put(json, key, value);
        reply(true, json);
    }

    protected void loadSuccess(Map<String, ?> map) {
        JSONObject json = newResult(true);
        // Entries are added after api and result, so a map key equal to either of those overwrites
        // it.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(json, entry.getKey(), entry.getValue());
        }
        reply(true, json);
    }

    protected void loadSuccess(JSONObject data) {
        // Writes into the caller's object, so the passed JSONObject itself gains the api and
        // result fields and is handed to the callback.
        put(data, SandboxConstants.API, name);
        put(data, SandboxConstants.RESULT, SandboxConstants.SUCCESS);
        reply(true, data);
    }

    /*==============================fail===============================*/

    protected void loadFail(@StringRes int message) {
        loadFail(ResUtils.getString(message));
    }

    protected void loadFail(String message) {
        JSONObject json = newResult(false);
        put(json, SandboxConstants.MESSAGE, message);
        reply(false, json);
    }

    protected void loadFail(Map<String, ?> map) {
        JSONObject json = newResult(false);
        // Same order as the success map: a map key equal to the api or result key replaces the
        // failure marker.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(json, entry.getKey(), entry.getValue());
        }
        reply(false, json);
    }

    private JSONObject newResult(boolean success) {
        JSONObject json = new JSONObject();
        put(json, SandboxConstants.API, name);
        put(json, SandboxConstants.RESULT, success ? SandboxConstants.SUCCESS : SandboxConstants.FAIL);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        // A JSONException is only logged, so a rejected key or value leaves that field out instead
        // of aborting the reply.
        try {
            json.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            XLog.e(TAG, key, e);
        }
    }

    /**
     * 答复页面；WebView 只能在主线程调用
     */
    private void reply(boolean success, JSONObject json) {
        Callback1<JSONObject> callback = success ? successCallback : failCallback;
        // With no stored callback, for example before any run, the answer is logged and dropped.
        if (callback == null) {
            XLog.w(TAG, name + " has no caller: " + json);
            return;
        }
        // On the main thread the callback runs synchronously. From other threads it is posted
        // through ThreadUtils.runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.invoke(json);
        } else {
            ThreadUtils.runOnUiThread(() -> callback.invoke(json));
        }
    }
}
