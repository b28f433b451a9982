// Stand-in for the VPN SDK (com.garsadex.sdk, not published to any registry): result of a VPN login.
package com.garsadex.sdk.base;

public interface SFLoginResultListener {
    void onLoginSuccess();

    void onLoginFailed(int code, String message);
}
