// Stand-in for the VPN SDK (com.garsadex.sdk, not published to any registry): keys of the extra start-up
// options. The app passes none.
package com.garsadex.sdk.base;

public enum SFSDKExtras {
}
