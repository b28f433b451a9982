/*
 * Saves a string value under a key in the preferences store named by the app code, and echoes the
 * key and value back on success. Both key and value are declared required.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;

public class FunDataValueSet extends BSMJSPlugin {

    private final String mAppCode;
    private static final String[] PARAMS = {SandboxConstants.KEY, SandboxConstants.VALUE};

    public FunDataValueSet(String appCode) {
        super("saveDataValue", R.string.fun_data_value_set);
        this.mAppCode = appCode;
    }

    @Override
    protected String[] requiredKey() {
        return PARAMS;
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String key = param.optString(SandboxConstants.KEY);
        // optString stores any value as text: the object {"a":1} is saved as its JSON text, which
        // getDataValue later parses back into an object.
        String value = param.optString(SandboxConstants.VALUE);
        if (TextUtils.isEmpty(key)) {
            loadFail(SandboxConstants.KEY + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
        } else {
            SharePrefUtils.getInstance(mAppCode).put(key, value);
            loadSuccess(key, value);
        }
    }
}
