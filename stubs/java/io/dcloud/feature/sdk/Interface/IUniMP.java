// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): a mini-program the
// host has opened.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean isRuning();

    boolean closeUniMP();

    boolean sendUniMPEvent(String event, Object data);
}
