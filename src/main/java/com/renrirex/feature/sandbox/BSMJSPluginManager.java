/*
 * Bridges a WebView page to native plugins. The page navigates to an xm-services URL,
 * conversionLink parses its query into a BSMJSMethod, and executePlugin finds the plugin by
 * apiName in pluginMap. The plugin's outcome goes back to the page as a JavaScript call. Every
 * registered plugin shares this manager's permission and activity launchers and gets
 * evaluateJavascript as its path to the page. A callback runs only when the page named a success
 * or fail function whose name is a plain identifier path, with the invoke ID and result escaped
 * into single-quoted string arguments.
 */
package com.renrirex.feature.sandbox;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.common.FunApiManifest;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ResUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * JS 插件管理器
 */
public class BSMJSPluginManager {
    private static final String TAG = "BSMJSPluginManager";

    private static final String API_NAME = "apiName";
    private static final String SUCCESS_CALLBACK = "success";
    private static final String FAIL_CALLBACK = "fail";
    private static final String INVOKE_ID = "invokeID";
    private static final String PARAM = "param";

    private final RequestPermissionLauncher permissionLauncher;
    private final StartActivityLauncher activityLauncher;
    private final WebView mWebView;
    /**
     * 对应的插件
     */
    private final HashMap<String, BSMJSPlugin> pluginMap = new HashMap<>();

    public BSMJSPluginManager(ActivityResultCaller caller, WebView webView) {
        // The launchers are created before the predefined FunApiManifest plugin is added, because
        // addPlugin hands them to each plugin. FunApiManifest also receives the same pluginMap
        // that later plugins are added to.
        permissionLauncher = new RequestPermissionLauncher(caller);
        activityLauncher = new StartActivityLauncher(caller);

        mWebView = webView;
        // 预定义方法
        addPlugin(new FunApiManifest(pluginMap));
    }

    /**
     * 协议转换
     *
     * @param methodUrl
     */
    public boolean conversionLink(String methodUrl) {
        // A URL without the xm-services prefix returns false, so the caller can let the navigation
        // go ahead. After this check the method returns true even when parsing or the plugin
        // throws, and the exception is only logged.
        if (!methodUrl.startsWith("xm-services")) {
            return false;
        }

        try {
            XLog.i(TAG, methodUrl);
            // xm-services://?apiName=getLocation&param={"accuracy":"high"}&success=navigationSuccess&invokeID=yyttttyhjgj444bgfd445r45rrt
            int index = methodUrl.indexOf("://?");
            String apiInfo = methodUrl.substring(index + 4);
            String[] pairs = apiInfo.split("&");

            Map<String, String> map = new HashMap<>();
            for (String pair : pairs) {
                // A later duplicate key overwrites an earlier one. A bare key such as param, or
                // param= (split drops the trailing empty part), maps to the empty JSON object text
                // {}. Other values are URL-decoded as UTF-8, so param=%7B%22a%22%3A1%7D becomes
                // {"a":1}.
                String[] keyValue = pair.split("=");
                // 兼容无参数情况 type=booleam&param
                if (keyValue.length == 1) {
                    map.put(keyValue[0], new JSONObject().toString());
                } else {
                    String value = new JSONObject().toString();
                    if (!TextUtils.isEmpty(keyValue[1])) {
                        value = URLDecoder.decode(keyValue[1], "UTF-8");
                    }
                    map.put(keyValue[0], value);
                }
            }
            // Keys missing from the URL come back null, so the method can carry a null API name,
            // callback names, ID or parameter.
            String api = map.get(API_NAME);
            String successFun = map.get(SUCCESS_CALLBACK);
            String failFun = map.get(FAIL_CALLBACK);
            String invokeId = map.get(INVOKE_ID);
            String parameter = map.get(PARAM);

            BSMJSMethod method = new BSMJSMethod(
                    api,
                    successFun,
                    failFun,
                    parameter,
                    invokeId
            );
            // 执行插件
            executePlugin(method);
        } catch (Exception e) {
            XLog.e(TAG, methodUrl, e);
        }
        return true;
    }

    private void executePlugin(BSMJSMethod method) {
        // An apiName that no plugin registered goes to handleFunNotExist, which replies through
        // the page's fail function.
        BSMJSPlugin plugin = pluginMap.get(method.getApiName());
        if (null != plugin) {
            // The plugin reports by calling one of these two consumers. Each one turns its JSON
            // object into text and passes it to methodCallback with the matching success flag.
            plugin.run(method,
                    jsonObject -> methodCallback(method, jsonObject.toString(), true),
                    jsonObject -> methodCallback(method, jsonObject.toString(), false)
            );
        } else {
            handleFunNotExist(method);
        }
    }

    /**
     * This method is protected so subclasses can change the reply for an unknown API. By default
     * it sends a JSON object with _api_, _result_ set to fail and a localized message.
     */
    protected void handleFunNotExist(BSMJSMethod method) {
        Map<String, String> result = new HashMap<>();
        result.put("_api_", method.getApiName());
        result.put("_result_", "fail");
        result.put("message", ResUtils.getString(SandboxConstants.FUN_NOT_EXIST));
        methodCallback(method, new JSONObject(result).toString(), false);
    }

    public void addPlugins(List<BSMJSPlugin> plugins) {
        for (BSMJSPlugin plugin : plugins) {
            addPlugin(plugin);
        }
    }

    /**
     * Wiring happens before the put, so a plugin is complete before it can be looked up. A plugin
     * whose name is already registered replaces the earlier one, predefined plugins included.
     */
    public void addPlugin(BSMJSPlugin plugin) {
        plugin.setEvaluateJavascript(this::evaluateJavascript);
        plugin.setActivityLauncher(activityLauncher);
        plugin.setPermissionLauncher(permissionLauncher);
        pluginMap.put(plugin.name(), plugin);
    }

    /**
     * 接口方法回调
     *
     * @param method  对应的方法
     * @param result  返回的结果
     * @param success 是否成功
     */
    public void methodCallback(BSMJSMethod method, String result, boolean success) {
        // Every outcome is logged, and the method then returns silently if the page gave no
        // function name for this outcome.
        XLog.i(TAG, method.getApiName() + ":" + result);
        if (success && TextUtils.isEmpty(method.getSuccess())) return;
        if (!success && TextUtils.isEmpty(method.getFail())) return;
        // 回调只能是函数名（可带点号），不执行其它脚本
        if (!(success ? method.getSuccess() : method.getFail()).matches("[\\w$.]+")) return;

        // Builds name('invokeID','result'). For example, success function done, ID 7 and result
        // {"m":"it's"} give done('7','{"m":"it\'s"}'). A null ID passes through escape as null and
        // is concatenated as the text null.
        String callback = (success ? method.getSuccess() : method.getFail()) +
                "('" +
                escape(method.getInvokeID()) +
                "','" +
                escape(result) +
                "')";

        evaluateJavascript(callback);
    }

    /**
     * 转义为 js 单引号字符串的内容（含换行），页面收到的与原文一致
     */
    private static String escape(String text) {
        // Backslashes are doubled first, so the backslashes added before quotes and line breaks
        // are not doubled again. For example, a'b\c becomes a\'b\\c.
        if (text == null) return null;
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void evaluateJavascript(String callback) {
        // The result callback is null, so any value the script returns is ignored. WebView expects
        // this call on its UI thread.
        mWebView.evaluateJavascript("javascript:" + callback, null);
    }

}
