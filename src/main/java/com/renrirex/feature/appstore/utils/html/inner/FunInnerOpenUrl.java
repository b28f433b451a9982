/*
 * Opens a URL in one of three ways chosen by the type field. Type "1" launches the inner box
 * activity with an InnerApp and replies when that activity returns. Type "2" hands the URL to the
 * system browser. Type "3", any other value, or a missing type opens it through
 * InnerHelper.openUrl. Types "2" and "3" reply at once.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.entity.InnerApp;

import org.json.JSONObject;

/**
 * 打开内部其他web应用，并说明打开方式。
 *
 */
public class FunInnerOpenUrl extends BSMJSPlugin {

    // name 可选
    private static final String NAME = "name";
    private static final String URL = "url";
    private static final String TYPE = "type";

    // 应用类型，1=行内，2=外部浏览器，3=内部浏览器
    private static final String TYPE_EXTERNAL_INNER_SANDBOX = "1";

    private static final String TYPE_EXTERNAL_BROWSER = "2";

    private static final String TYPE_EXTERNAL_HTML_SANDBOX = "3";

    @Override
    protected String[] requiredKey() {
        return new String[]{URL};
    }

    public FunInnerOpenUrl() {
        super(MethodsInner.FUN_OPEN_URL, R.string.fun_open_url);
    }

    @Override
    public void execute(Context context, JSONObject json) {
        String url = json.optString(URL);
        // name is optional; when it is missing, optString gives an empty string, which is then
        // used as the title.
        String name = json.optString(NAME);
        // Type is matched as text. A JSON number 1 becomes "1" and matches the first case, but 1.0
        // becomes "1.0" and falls to the default.
        String type = json.optString(TYPE, TYPE_EXTERNAL_HTML_SANDBOX);
        switch (type) {
            case TYPE_EXTERNAL_INNER_SANDBOX:
                InnerApp data = new InnerApp();
                data.setTitle(name);
                data.setShowTitle(true);
                data.setShowBack(true);
                data.setUrl(url);

                Intent intent = new Intent(context, InnerHelper.getInnerBox());
                // The InnerApp is handed to the launched activity under inner_app_key.
                intent.putExtra("inner_app_key", data);
                // The reply waits until the launched screen returns a result. The result itself is
                // ignored and always answered with success.
                activityLauncher.launch(intent, result -> loadSuccess());
                break;
            case TYPE_EXTERNAL_BROWSER:
                SystemHelper.openBrowser(context, url);
                loadSuccess();
                break;
            case TYPE_EXTERNAL_HTML_SANDBOX:
            default:
                InnerHelper.openUrl(name, url);
                loadSuccess();
                break;
        }
    }
}
