/*
 * Asks for a runtime permission through a RequestPermissionLauncher and reports the result to a
 * Boolean callback. Both checkAndRequest flows first check the current grant and, if it is held,
 * answer true with no dialog or request. Otherwise an explanation dialog may lead into
 * requestPermission, and its result callback decides which settings prompt follows a denial. The
 * static SHOW_PERMISSION_DESC flag is shared by all callers of the three-argument flow; the camera
 * and storage helpers only choose the PermissionDefine.
 */
package com.renrirex.xm.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.log.XLog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

@SuppressWarnings("ConstantConditions")
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Read only by the three-argument checkAndRequest; it starts false, so that flow skips the
     * explanation until setShowPermissionDesc(true) is called. The four-argument flow always
     * explains first, whatever this holds.
     */
    private static boolean SHOW_PERMISSION_DESC = false;

    /**
     * 是否显示权限说明
     */
    public static void setShowPermissionDesc(boolean show) {
        SHOW_PERMISSION_DESC = show;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(PermissionDefine permissionDefine, RequestPermissionLauncher launcher, Callback1<Boolean> callback) {
        // The launcher's granted and denied callbacks become true and false; the denial reply is
        // not passed on to the caller.
        launcher.launch(permissionDefine.getPermission(), () -> callback.invoke(true),
                reply -> callback.invoke(false));
    }

    public static void checkAndRequest(PermissionDefine permissionDefine, RequestPermissionLauncher launcher, Callback1<Boolean> callback) {
        Context context = launcher.getContext();
        if (checkPermission(context, permissionDefine.getPermission())) {
            callback.invoke(true);
        } else {
            // Reports false before any settings prompt, so the caller is not held up by that
            // dialog.
            Callback1<Boolean> resultCallback = granted -> {
                if (granted) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                    // This stored flag is set only by the negative button of showNoPrompts, so
                    // after that choice this prompt no longer appears for the permission.
                    if (!SharePrefUtils.getInstance().getBoolean(permissionDefine.getPermission())) {
                        showNoPrompts(context, permissionDefine);
                    }
                }
            };
            // Cancelling the explanation reports false without launching the system request.
            Callback1<Boolean> dialogCallback = confirmed -> {
                if (confirmed) {
                    requestPermission(permissionDefine, launcher, resultCallback);
                } else {
                    callback.invoke(false);
                }
            };
            if (SHOW_PERMISSION_DESC) {
                showPermissionDialog(context, R.string.permission_description, permissionDefine.getDescResId(), dialogCallback);
            } else {
                requestPermission(permissionDefine, launcher, resultCallback);
            }
        }
    }

    public static void checkAndRequest(PermissionDefine permissionDefine, RequestPermissionLauncher launcher, Callback1<Boolean> callback, Callback0 denyCallback) {
        // Takes the launcher's activity, not its context as the three-argument flow does, as the
        // host for the dialogs below.
        Context context = launcher.getActivity();
        if (checkPermission(context, permissionDefine.getPermission())) {
            callback.invoke(true);
        } else {
            XLog.i(TAG, "need permission " + permissionDefine.getPermission());
            Callback1<Boolean> resultCallback = granted -> {
                if (granted) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                    // Shown after every denial, with no stored opt-out; denyCallback runs for
                    // either button, before the settings screen opens.
                    showPermissionDialog(context, R.string.need_permission, permissionDefine.getGrantResId(), openSettings -> {
                        denyCallback.invoke();
                        if (openSettings) {
                            AppUtils.launchAppDetailsSettings();
                        }
                    });
                }
            };
            Callback1<Boolean> dialogCallback = confirmed -> {
                // Cancelling here ends the flow with neither callback nor denyCallback called.
                if (confirmed) {
                    requestPermission(permissionDefine, launcher, resultCallback);
                }
            };
            showPermissionDialog(context, R.string.permission_description, permissionDefine.getDescResId(), dialogCallback);
        }
    }

    private static void showPermissionDialog(Context context, int titleResId, int messageResId, Callback1<Boolean> callback) {
        // Posted to the UI thread, so callers may be on any thread; as the dialog is not
        // cancelable, the callback is reached only through its two buttons.
        ThreadUtils.runOnUiThread(() ->
                new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                        .setTitle(titleResId)
                        .setMessage(messageResId)
                        .setCancelable(false)
                        .setPositiveButton(R.string.btn_confirm, (dialog, which) -> callback.invoke(true))
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> callback.invoke(false))
                        .show()
        );
    }

    private static void showNoPrompts(Context context, PermissionDefine permissionDefine) {
        // Shown directly on the calling thread with the default dialog style; confirm opens the
        // app details settings.
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.need_permission)
                .setMessage(permissionDefine.getGrantResId())
                .setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> AppUtils.launchAppDetailsSettings())
                .setNegativeButton(R.string.bnt_not_in_the_prompt, (dialog, which) ->
                        SharePrefUtils.getInstance().put(permissionDefine.getPermission(), true))
                .show();
    }

    public static void checkAndRequestCamera(RequestPermissionLauncher launcher, Callback1<Boolean> callback) {
        checkAndRequest(PermissionDefine.CAMERA, launcher, callback);
    }

    public static void checkAndRequestCamera(RequestPermissionLauncher launcher, Callback1<Boolean> callback, Callback0 denyCallback) {
        checkAndRequest(PermissionDefine.CAMERA, launcher, callback, denyCallback);
    }

    /**
     * The storage helpers differ from the camera ones only in the PermissionDefine they pass.
     */
    public static void checkAndRequestReadExternal(RequestPermissionLauncher launcher, Callback1<Boolean> callback) {
        checkAndRequest(PermissionDefine.READ_EXTERNAL_STORAGE, launcher, callback);
    }

    public static void checkAndRequestReadExternal(RequestPermissionLauncher launcher, Callback1<Boolean> callback, Callback0 denyCallback) {
        checkAndRequest(PermissionDefine.READ_EXTERNAL_STORAGE, launcher, callback, denyCallback);
    }
}
