/*
 * Requests one runtime permission and sends the boolean result either to a granted callback or to
 * a denied callback. The denied callback receives a settings launcher for sending the user to
 * grant the permission manually.
 */
package com.renrirex.xm.launcher;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * @Description: 申请单个权限
 */
public class RequestPermissionLauncher extends XActivityResultLauncher<String, Boolean> {

    /**
     * 被拒绝时交给调用方，用于跳转设置页手动授权；需与本launcher一同在页面创建时注册
     */
    private final AppDetailsSettingsLauncher settingsLauncher;

    public RequestPermissionLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.RequestPermission());
        settingsLauncher = new AppDetailsSettingsLauncher(caller);
    }

    /**
     * @param permission 权限名
     * @param granted    授权后回调
     * @param denied     拒绝后回调，参数可用于打开应用详情设置页
     */
    public void launch(String permission, Callback0 granted, Callback1<AppDetailsSettingsLauncher> denied) {
        launch(permission, result -> {
            // Only Boolean.TRUE counts as granted; false or null goes to denied, and either
            // callback may be null.
            if (Boolean.TRUE.equals(result)) {
                if (granted != null) {
                    granted.invoke();
                }
            } else if (denied != null) {
                denied.invoke(settingsLauncher);
            }
        });
    }
}
