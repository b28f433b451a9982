// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the answer channel
// back to the mini-program that sent an event.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
