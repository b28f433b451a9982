/*
 * Opens a URL for the page, either in the system browser or in the app's own HTML view, and
 * reports success straight away. Only url is required, and name is passed along only on the inner
 * route.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * Plugin for opening external links
 */
public class FunOpenUrl extends BSMJSPlugin {

    private static final String KEY_URL = "url";

    private static final String KEY_TYPE = "type";

    private static final String KEY_NAME = "name";

    /**
     * Built-in webview for opening
     */
    private static final String TYPE_INNER = "1";

    /**
     * Use external browsers for browsing
     */
    private static final String TYPE_EXTERNAL_BROWSER = "2";

    public FunOpenUrl() {
        super(MethodsOuter.FUN_OPEN_URL, R.string.fun_open_url_sandbox);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{KEY_URL};
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String url = param.optString(KEY_URL);
        String name = param.optString(KEY_NAME);
        // Type defaults to 1, and any value other than 2, such as 3 or an empty string, also takes
        // the inner route.
        String type = param.optString(KEY_TYPE, TYPE_INNER);
        if (type.equals(TYPE_EXTERNAL_BROWSER)) {
            SystemHelper.openBrowser(context, url);
        } else {
            //used html activity to open url
            InnerHelper.openUrl(name, url);
        }
        // Success is reported synchronously after the open call, with no check that a page
        // actually opened.
        loadSuccess();

    }
}
