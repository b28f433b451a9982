// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform, licence-bound, not published to any registry):
// holds the detection config and checks the licence. No licence can be valid for this stand-in:
// initialize always answers initFailure, and the SDK stays uninitialised.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    /** 授权校验失败 */
    public static final int ERROR_LICENSE = -1;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private String lastLicenseId;
    private String lastInitError;

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public synchronized FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public synchronized void setFaceConfig(FaceConfig config) {
        this.faceConfig = config;
    }

    /** Refuses every licence: initFailure(ERROR_LICENSE, reason), on the calling thread. */
    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        String message = "授权失败: 许可 " + licenseId + " (" + licenseFileName + ") 无效";
        synchronized (this) {
            lastLicenseId = licenseId;
            lastInitError = message;
        }
        if (callback != null) {
            callback.initFailure(ERROR_LICENSE, message);
        }
    }

    /** Always false: no licence is accepted. */
    public boolean isInitialized() {
        return false;
    }

    public synchronized String getLastLicenseId() {
        return lastLicenseId;
    }

    public synchronized String getLastInitError() {
        return lastInitError;
    }
}
