/*
 * Lets a web page call a fixed set of named commands through the BSMJSPlugin bridge: reading and
 * clearing the cache, opening a URL in the system browser or in InnerBoxActivity, reading app
 * info, a small string key-value store, account security, the upgrade check and logout. execute
 * routes each call by its API name to one handler, and getMethodList lists the same names.
 * Handlers parse the call's JSON parameter string and answer through loadSuccess or loadError.
 * saveData and getData share the "sp_login_data" SPUtils store, so getData reads back what
 * saveData wrote. The account-security, upgrade and logout commands never call loadSuccess or
 * loadError here.
 */
package com.renrirex.feature.appstore.utils.html;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.base.log.XLog;
import com.renrirex.xm.base.utils.ActivityLifecycleImpl;
import com.renrirex.xm.base.utils.AppUtils;
import com.renrirex.xm.base.utils.FileUtils;
import com.renrirex.xm.base.utils.SPUtils;
import com.renrirex.xm.base.utils.launcher.StartActivityLauncher;
import com.renrirex.xm.router.entity.InnerApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部插件
 */
public class InnerPlugin extends BSMJSPlugin {
    /**
     * API names that execute matches exactly; each one must also be returned by getMethodList.
     */
    static final String TAG = "InnerPlugin";
    static final String FUN_CLEAR_CACHE = "clearCache";
    static final String FUN_GET_CACHE_SIZE = "getCacheSize";
    static final String FUN_ACCOUNT_AND_SAFETY = "accountAndSafety";
    static final String FUN_CHECK_UPGRADE = "checkAppVersion";
    static final String FUN_OPEN_URL = "openUrl";
    static final String FUN_APP_INFO = "appInfo";
    static final String FUN_SAVE_DATA = "saveData";
    static final String FUN_GET_DATA = "getData";
    static final String FUN_LOGOUT = "logout";
    /**
     * Created in the constructor from the hosting activity or fragment; openUrl uses it so that
     * the page's call completes only when InnerBoxActivity returns.
     */
    private final StartActivityLauncher activityLauncher;

    public InnerPlugin(FragmentActivity activity) {
        super(activity);
        activityLauncher = new StartActivityLauncher(activity);
    }

    /**
     * The base class gets requireContext(), which throws if the fragment is not attached, while
     * the launcher is tied to the fragment itself.
     */
    public InnerPlugin(Fragment fragment) {
        super(fragment.requireContext());
        activityLauncher = new StartActivityLauncher(fragment);
    }

    @Override
    public void execute(BSMJSMethod params) {
        // A name with no case falls to default and gets no answer at all.
        switch (params.getApiName()) {
            case FUN_GET_CACHE_SIZE:
                getCacheSize(params);
                break;
            case FUN_CLEAR_CACHE:
                clearCache(params);
                break;
            case FUN_OPEN_URL:
                openUrl(params);
                break;
            case FUN_ACCOUNT_AND_SAFETY:
                InnerHelper.toAccountSecurity(getContext());
                break;
            case FUN_CHECK_UPGRADE:
                checkUpgrade();
                break;
            case FUN_APP_INFO:
                getAppInfo(params);
                break;
            case FUN_GET_DATA:
                getData(params);
                break;
            case FUN_SAVE_DATA:
                saveData(params);
                break;
            case FUN_LOGOUT:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public String[] getMethodList() {
        // Keep in step with the cases in execute: a name listed here but not handled there is
        // accepted and then silently dropped.
        return new String[]{FUN_GET_CACHE_SIZE, FUN_CLEAR_CACHE, FUN_OPEN_URL, FUN_ACCOUNT_AND_SAFETY, FUN_CHECK_UPGRADE, FUN_APP_INFO, FUN_GET_DATA, FUN_SAVE_DATA, FUN_LOGOUT};
    }

    /**
     * Measures getCacheDir() in bytes with FileUtils.getFileSize and passes that count through
     * FileUtils.getFolderSize before returning it under "cacheSize". Any exception becomes one
     * generic error.
     */
    public void getCacheSize(BSMJSMethod method) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            long cacheSize = FileUtils.getFileSize(getContext().getCacheDir());
            map.put("cacheSize", FileUtils.getFolderSize(cacheSize));
            loadSuccess(method, map);
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "内部异常，请联系客服");
        }
    }

    /**
     * Removes the two WebView database files and the app cache directory. A failed directory
     * delete is only logged, and the page is still told the call succeeded.
     */
    public void clearCache(BSMJSMethod method) {
        getContext().deleteDatabase("WebView.db");
        getContext().deleteDatabase("WebViewCache.db");
        if (!FileUtils.deleteFile(getContext().getCacheDir())) {
            XLog.i(TAG, "delete cache dir fail");
        }
        loadSuccess(method);
    }

    /**
     * Requires "url"; if isParamsIncorrect rejects the call, this method returns without answering
     * itself. When "type" equals "2", the URL goes to the system browser and success is reported
     * at once. Otherwise an InnerApp is built with title "name" (empty when absent), a title bar,
     * a back button and the URL, and is sent to InnerBoxActivity under "inner_app_key".
     */
    private void openUrl(BSMJSMethod method) {
        if (isParamsIncorrect(method, new String[]{"url"})) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            String url = jsonObject.getString("url");
            if (jsonObject.has("type") && "2".equals(jsonObject.getString("type"))) {
                SystemHelper.openBrowser(getContext(), url);
                loadSuccess(method);
                return;
            }
            String name = "";
            if (jsonObject.has("name")) {
                name = jsonObject.getString("name");
            }
            InnerApp app = new InnerApp();
            app.setTitle(name);
            app.setShowTitle(true);
            app.setShowBack(true);
            app.setUrl(url);
            Intent intent = new Intent(getContext(), InnerBoxActivity.class);
            intent.putExtra("inner_app_key", app);
            // The callback ignores resultCode and data, so success is reported however the screen
            // is closed.
            activityLauncher.launch(intent, (resultCode, data) -> loadSuccess(method));

        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Passes true to UpgradeHelper and gives the page no answer.
     */
    private void checkUpgrade() {
        UpgradeHelper.checkUpgrade(getContext(), true);
    }

    /**
     * Gathers the app id, app name, version name of this app's own package and product version
     * into one map.
     */
    private void getAppInfo(BSMJSMethod method) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ENV.getAppId());
        map.put("appName", AppUtils.getAppName());
        map.put("appVersion", AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        map.put("productVersion", AppUtils.getProductVersion());
        loadSuccess(method, map);
    }

    /**
     * Writes each top-level key of the JSON parameter into the "sp_login_data" store. Only string
     * values are allowed: at the first non-string value the method errors and returns, but keys
     * already written stay. For example, {"a":"x","b":1} leaves "a" saved if the iteration reaches
     * "a" first. Malformed JSON gives a parameter error.
     */
    private void saveData(BSMJSMethod method) {
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            SPUtils sp = SPUtils.getInstance("sp_login_data");
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                if (value instanceof String) {
                    sp.put(key, (String) value);
                } else {
                    loadError(method, "仅支持配置字符串");
                    return;
                }
            }
            loadSuccess(method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Returns stored values as one JSON object. If the parameter is a non-empty object, only its
     * keys are looked up and their values are ignored. If the parameter is empty or is {}, every
     * entry in the store is returned. Each stored string goes through PluginUtils.parseJSON, so a
     * value saved as {"n":1} comes back as a nested object, not as text.
     */
    private void getData(BSMJSMethod method) {
        SPUtils sp = SPUtils.getInstance("sp_login_data");
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        try {
            if (!TextUtils.isEmpty(method.getParam())) {
                JSONObject jsonObject = new JSONObject(method.getParam());
                if (jsonObject.length() > 0) {
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        result.put(key, PluginUtils.parseJSON(sp.getString(key)));
                    }
                } else {
                    // Values are read again with getString rather than taken from the map, which
                    // fits the string-only values that saveData writes.
                    Map<String, ?> dataMap = sp.getAll();
                    for (Map.Entry<String, ?> entry : dataMap.entrySet()) {
                        result.put(entry.getKey(), PluginUtils.parseJSON(sp.getString(entry.getKey())));
                    }
                }
            } else {
                Map<String, ?> dataMap = sp.getAll();
                for (Map.Entry<String, ?> entry : dataMap.entrySet()) {
                    result.put(entry.getKey(), PluginUtils.parseJSON(sp.getString(entry.getKey())));
                }
            }
        } catch (JSONException e) {
            // Only a parameter that fails to parse reaches here, and the early return keeps
            // loadSuccess from also running.
            XLog.e(TAG, "getData", e);
            loadError(method, "解析异常");
            return;
        }
        loadSuccess(method, result);
    }

    /**
     * Logs out through whatever activity is on top now, not the one this plugin was built with.
     * With no top activity nothing happens, and the page gets no answer either way.
     */
    private void logout() {
        Activity topActivity = ActivityLifecycleImpl.getInstance().getTopActivity();
        if (topActivity != null) {
            InnerHelper.logout(topActivity);
        }
    }
}
