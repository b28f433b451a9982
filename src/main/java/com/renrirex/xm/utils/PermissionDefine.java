/*
 * Pairs each Android runtime permission with a localized text that asks the user to grant it. Both
 * storage permissions share one text resource.
 */
package com.renrirex.xm.utils;

import android.Manifest;

import androidx.annotation.StringRes;

public enum PermissionDefine {

    CAMERA(Manifest.permission.CAMERA, R.string.txt_grant_camera_permission),
    CALL_PHONE(Manifest.permission.CALL_PHONE, R.string.txt_grant_phone_permission),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS, R.string.txt_grant_contacts_permission),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, R.string.txt_grant_location_permission),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.txt_grant_external_storage_permission),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.txt_grant_external_storage_permission),
    ;


    private final String permission;
    private final String grantText;

    PermissionDefine(String permission, @StringRes int grantTextRes) {
        this.permission = permission;
        // The text is resolved once, when the enum class is initialized. So Utils.getApp must
        // already return the application by then, and a later locale change is not reflected.
        this.grantText = Utils.getApp().getString(grantTextRes);
    }

    public String getPermission() {
        return permission;
    }

    public String getGrantText() {
        return grantText;
    }
}
