// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): result of releasing a
// .wgt package into the run path (code 1 = success).
package io.dcloud.feature.sdk.Interface;

public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object pArgs);
}
