/*
 * WebChromeClient for the sandbox WebView that answers page requests for location, alerts and
 * media capture. Location prompts are granted at once, and alerts become a non-cancelable Material
 * dialog. Microphone or camera requests go through a RequestPermissionLauncher, created from the
 * given ActivityResultCaller, before the page gets an answer.
 */
package com.renrirex.feature.sandbox;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.utils.PermissionUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.WebChromeClient;

import java.util.Arrays;

public class HtmlWebChromeClient extends WebChromeClient {

    private final RequestPermissionLauncher launcher;

    public HtmlWebChromeClient(ActivityResultCaller caller) {
        launcher = new RequestPermissionLauncher(caller);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 直接授予H5页面地理位置权限
        callback.invoke(origin, true, false);
        // invoke(origin, true, false) grants location to this origin without keeping the grant,
        // and the superclass is still called afterwards.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new MaterialAlertDialogBuilder(view.getContext(), com.renrirex.xm.base.R.style.bw_dialog)
                .setMessage(message)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, null)
                .setCancelable(false)
                .show();
        // The result is confirmed right away, so page script continues while the dialog is still
        // showing. Returning true stops WebView from showing its own alert.
        if (result != null) result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // One answer handler serves both branches: a yes grants every resource in the request, and
        // a no denies the whole request.
        Callback1<Boolean> answer = isGranted -> {
            if (isGranted) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        };
        // Audio is checked first, so a request for both microphone and camera asks only for the
        // record-audio permission.
        if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
            PermissionUtils.checkAndRequest(PermissionDefine.RECORD_AUDIO, launcher, answer);
        } else if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            // 摄像头须经用户授权
            PermissionUtils.checkAndRequestCamera(launcher, answer);
        } else {
            // 其它受保护资源不授予
            request.deny();
        }
    }
}
