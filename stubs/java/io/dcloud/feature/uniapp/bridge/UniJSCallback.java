// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the callback a module
// method answers JS through.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
