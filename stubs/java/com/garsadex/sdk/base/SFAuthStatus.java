// Stand-in for the VPN SDK (com.garsadex.sdk, not published to any registry): state of the VPN session.
package com.garsadex.sdk.base;

public enum SFAuthStatus {
    /** 未登录过 */
    NONE,
    /** 已登录 */
    LOGGED_IN,
    /** 已注销 */
    LOGGED_OUT
}
