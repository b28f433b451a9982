/*
 * Opens an app described by the request. Gson maps the whole request JSON onto AppInfo,
 * AccessAppHelper turns that into an AccessApp, and the app is opened from the host activity. The
 * success reply comes from openApp's callback. If the mapping yields null, the reply is a
 * serialization error.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.thrid.GsonUtils;

import org.json.JSONObject;

/**
 * 打开应用。
 *
 */
public class FunOpenApp extends BSMJSPlugin {

    private static final String APP_CODE = "appCode";

    private static final String APP_TYPE = "appType";

    /**
     * The required keys for this call: both appCode and appType must be present. The array is
     * public and static, so it is shared rather than rebuilt on each call.
     */
    public static final String[] OPEN_APP_KEYS = {APP_CODE, APP_TYPE};

    public FunOpenApp() {
        super(MethodsAppstore.FUN_OPEN_APP, R.string.fun_open_app);
    }

    @Override
    protected String[] requiredKey() {
        return OPEN_APP_KEYS;
    }

    @Override
    public void execute(Context context, JSONObject json) throws PluginActivityException {
        // Request keys map to AppInfo fields by name. Keys with no matching field are ignored by
        // Gson.
        AppInfo appModel = GsonUtils.fromJson(json.toString(), AppInfo.class);
        if (appModel != null) {
            AccessApp app = AccessAppHelper.getAppData(appModel);
            // loadSuccess runs only when openApp invokes the callback, so no reply is sent if that
            // callback never fires.
            AccessAppHelper.openApp(getActivity(), app, () -> loadSuccess());
        } else {
            loadFail(R.string.serialization_error);
        }
    }
}
