// Stand-in for the VPN SDK (com.garsadex.sdk, not published to any registry): the SDK's working mode.
package com.garsadex.sdk.base;

public enum SFSDKMode {
    MODE_SUPPORT_MUTABLE
}
