// Stand-in for the VPN SDK (com.garsadex.sdk, not published to any registry): there is no VPN gateway here,
// so it keeps the session the app opens and closes: initSDK (mode, flags, extras), a login with the
// portal user's id and access token, logout. The state can be read back.
package com.garsadex.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFLoginResultListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SFUemSDK {
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_BAD_CREDENTIAL = -2;

    private static final SFUemSDK INSTANCE = new SFUemSDK();

    private Context context;
    private SFSDKMode mode;
    private int flags;
    private Map<SFSDKExtras, String> extras = Collections.emptyMap();
    private SFAuthStatus status = SFAuthStatus.NONE;
    private String loginUser;
    private String loginToken;

    private SFUemSDK() {
    }

    public static SFUemSDK getInstance() {
        return INSTANCE;
    }

    /** A new initSDK starts a new SDK life: any earlier session is dropped. */
    public synchronized void initSDK(Context context, SFSDKMode mode, int flags, Map<SFSDKExtras, String> extras) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mode = mode;
        this.flags = flags;
        this.extras = extras == null ? Collections.emptyMap() : new HashMap<>(extras);
        this.status = SFAuthStatus.NONE;
        this.loginUser = null;
        this.loginToken = null;
    }

    /**
     * Logs in with the portal user and its access token; a new login replaces the session (e.g.
     * after a token refresh). The listener is answered on the calling thread.
     */
    public void loginByToken(String userName, String token, SFLoginResultListener listener) {
        int code = 0;
        String message = null;
        synchronized (this) {
            if (context == null) {
                code = ERROR_NOT_INIT;
                message = "SDK未初始化";
            } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(token)) {
                code = ERROR_BAD_CREDENTIAL;
                message = "用户名或令牌为空";
            } else {
                loginUser = userName;
                loginToken = token;
                status = SFAuthStatus.LOGGED_IN;
            }
        }
        if (listener == null) {
            return;
        }
        if (code == 0) {
            listener.onLoginSuccess();
        } else {
            listener.onLoginFailed(code, message);
        }
    }

    public synchronized void logout() {
        if (status == SFAuthStatus.LOGGED_IN) {
            status = SFAuthStatus.LOGGED_OUT;
        }
        loginToken = null;
    }

    public synchronized boolean isInited() {
        return context != null;
    }

    public synchronized SFSDKMode getMode() {
        return mode;
    }

    public synchronized int getFlags() {
        return flags;
    }

    public synchronized Map<SFSDKExtras, String> getExtras() {
        return Collections.unmodifiableMap(extras);
    }

    public synchronized SFAuthStatus getAuthStatus() {
        return status;
    }

    /** The user of the current or last session. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The token of the current session, null when logged out. */
    public synchronized String getLoginToken() {
        return loginToken;
    }
}
