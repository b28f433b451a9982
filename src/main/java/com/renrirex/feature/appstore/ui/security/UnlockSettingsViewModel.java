/*
 * Holds the settings page state as LiveData: visibility of the fingerprint and face rows, and the
 * three unlock switches read from QuickAuthHelper when the view model is created.
 */
package com.renrirex.feature.appstore.ui.security;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.base.core.common.CommonViewModel;

/**
 * 快速解锁设置
 */
public class UnlockSettingsViewModel extends CommonViewModel {

    /**
     * Holds View visibility constants. The fragment sets VISIBLE when the device supports the
     * method.
     */
    public MutableLiveData<Integer> supportFingerprint = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> supportFace = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Boolean> enableGesture = new MutableLiveData<>(QuickAuthHelper.enableGestureUnlock());
    public MutableLiveData<Boolean> enableFingerprint = new MutableLiveData<>(QuickAuthHelper.enableFingerprintUnlock());
    public MutableLiveData<Boolean> enableFace = new MutableLiveData<>(QuickAuthHelper.enableFaceUnlock());

}
