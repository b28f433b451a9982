/*
 * Maps each runtime permission the app asks for to its Manifest name and two string resources. One
 * resource explains the request beforehand and the other urges the user to grant it in settings
 * after a denial. Getters only read final fields, so the constants carry no mutable state.
 */
package com.renrirex.xm.define;

import android.Manifest;

import androidx.annotation.StringRes;

import com.renrirex.xm.utils.R;

/**
 * 权限定义：权限名、申请前的说明文字、被拒绝后引导去设置的文字
 */
public enum PermissionDefine {
    CAMERA(Manifest.permission.CAMERA,
            R.string.camera_permission_desc, R.string.grant_camera_permission),
    CALL_PHONE(Manifest.permission.CALL_PHONE,
            R.string.phone_permission_desc, R.string.grant_phone_permission),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS,
            R.string.read_contacts_permission_desc, R.string.grant_read_contacts_permission),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,
            R.string.access_location_permission_desc, R.string.grant_access_location_permission),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE,
            R.string.external_storage_permission_desc, R.string.grant_external_storage_permission),
    /**
     * Shares both strings with READ_EXTERNAL_STORAGE, so the two storage permissions show
     * identical text.
     */
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.external_storage_permission_desc, R.string.grant_external_storage_permission),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO,
            R.string.audio_permission_desc, R.string.grant_audio_permission);

    private final String permission;
    private final int descResId;
    private final int grantResId;

    PermissionDefine(String permission, @StringRes int descResId, @StringRes int grantResId) {
        this.permission = permission;
        this.descResId = descResId;
        this.grantResId = grantResId;
    }

    /**
     * The Manifest permission string, in the form RequestPermissionLauncher.launch takes as its
     * permission argument.
     */
    public String getPermission() {
        return permission;
    }

    /**
     * 申请权限前的说明
     */
    public int getDescResId() {
        return descResId;
    }

    /**
     * 权限被拒绝后，引导到设置页授权的说明
     */
    public int getGrantResId() {
        return grantResId;
    }
}
