// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): click on an item of the
// capsule's default menu.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPOnCapsuleMenuButtonCallBack {
    void menuItemClicked(String appid, String id);
}
