/*
 * Reports, as string codes, whether the session token has expired and which quick-login methods
 * are switched on, so a page can choose how to offer login. Every value is built synchronously
 * from AccountManager and QuickAuthHelper and sent in one loadSuccess map.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.user.AccountManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Get biometric login method plugin
 */
public class FunGetBiologicalLoginInfo extends BSMJSPlugin {

    private static final String TOKEN_EXPIRED = "tokenExpired";

    private static final String ENABLE_GESTURE = "isOpenGestureLogin";

    private static final String ENABLE_FINGERPRINT = "isOpenFingerLogin";

    private static final String ENABLE_FACE = "isOpenFaceLogin";

    private static final String ENABLE_VOICEPRINT = "isOpenVoiceLogin";

    public FunGetBiologicalLoginInfo() {
        super(MethodsUser.FUN_GET_BIOLOGICAL_LOGIN_INFO, R.string.fun_get_biological_login_info);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        Map<String, Object> map = new HashMap<>();
        map.put(TOKEN_EXPIRED, AccountManager.isTokenExpired() ? "1" : "0");
        // Face, fingerprint and voiceprint use 1 for enabled, 0 for supported but off, and 2 for
        // unsupported on this device, so a device without face support reports 2 whatever the
        // setting. Gesture has no support check, so it is only ever 1 or 0.
        map.put(ENABLE_FACE, QuickAuthHelper.supportFace() ? (QuickAuthHelper.enableFaceLogin() ? "1" : "0") : "2");
        map.put(ENABLE_FINGERPRINT, QuickAuthHelper.supportBiometric() ? (QuickAuthHelper.enableFingerprintLogin() ? "1" : "0") : "2");
        map.put(ENABLE_GESTURE, QuickAuthHelper.enableGestureLogin() ? "1" : "0");
        map.put(ENABLE_VOICEPRINT, QuickAuthHelper.supportVoiceprintLogin() ? (QuickAuthHelper.enableVoiceprintLogin() ? "1" : "0") : "2");
        loadSuccess(map);
    }
}
