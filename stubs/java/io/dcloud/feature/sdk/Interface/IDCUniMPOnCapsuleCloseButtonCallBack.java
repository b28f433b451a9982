// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): click on the capsule's
// close button.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPOnCapsuleCloseButtonCallBack {
    void closeButtonClicked(String appid);
}
