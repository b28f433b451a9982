// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): result of initialize.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
