/*
 * Scans a QR code for the openQRCode method. It first asks for camera permission, then starts the
 * scanner activity from FeatureHelper, and returns the scanned text under QRCodeInfo. The activity
 * result code decides which outcome is reported.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.utils.PermissionUtils;

import org.json.JSONObject;

public class FunOpenQRCode extends BSMJSPlugin {
    static final String QR_CODE_INFO = "QRCodeInfo";

    public FunOpenQRCode() {
        super(MethodsCommon.FUN_OPEN_QR_CODE, R.string.fun_open_qr_code);
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // A denied camera permission fails the call before the scanner activity is started.
        PermissionUtils.checkAndRequestCamera(permissionLauncher, granted -> {
            if (granted) {
                Intent intent = FeatureHelper.getQRIntent(context);
                activityLauncher
                        .launch(intent, (result, data) -> {
                            if(result == Activity.RESULT_OK) {
                                // RESULT_OK alone is not enough: the returned intent must carry
                                // the SCAN_RESULT extra, or the call fails as an inner error.
                                if (data == null || !data.hasExtra(ScanQRProvider.SCAN_RESULT)) {
                                    loadFail(SandboxConstants.INNER_ERROR);
                                } else {
                                    loadSuccess(QR_CODE_INFO, data.getStringExtra(ScanQRProvider.SCAN_RESULT));
                                }
                            } else if(result == Activity.RESULT_CANCELED) {
                                // A cancelled scan is reported with the user-cancel code, not as
                                // an error.
                                loadFail(SandboxConstants.USER_CANCEL);
                            }else {
                                // Any other result code, such as a custom code set by the scanner
                                // activity, is treated as an inner error.
                                loadFail(SandboxConstants.INNER_ERROR);
                            }
                        });

            } else {
                loadFail(R.string.missing_camera_permissions);
            }
        });


    }

}
