/*
 * Shows a non-cancelable dialog when the picture selector's permission request is denied. It
 * offers either a jump to the app's settings page or a cancel that reports failure back to the
 * selector.
 */
package com.renrirex.feature.common.selector;

import android.Manifest;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.permissions.PermissionUtil;

import java.util.Arrays;

/**
 * 权限被拒绝：提示用户去设置页开启
 */
public class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {

    @Override
    public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
        String tips;
        // A denial that includes the camera permission gets the camera message; any other set of
        // permissions is treated as storage.
        if (Arrays.asList(permissionArray).contains(Manifest.permission.CAMERA)) {
            tips = "缺少相机权限\n可能会导致不能使用摄像头功能";
        } else {
            tips = "缺少存储权限\n可前往设置->应用->权限中打开存储权限，否则无法正常使用本应用";
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(tips)
                .setCancelable(false)
                .setPositiveButton(com.luck.picture.lib.R.string.ps_go_setting,
                        (dialog, which) -> PermissionUtil.goIntentSetting(fragment, requestCode))
                .setNegativeButton(com.luck.picture.lib.R.string.ps_cancel,
                        (dialog, which) -> {
                            // Only cancel invokes the callback, with false; the settings button
                            // opens the settings screen with requestCode and does not call it.
                            if (call != null) {
                                call.onCall(false);
                            }
                        })
                .show();
    }
}
