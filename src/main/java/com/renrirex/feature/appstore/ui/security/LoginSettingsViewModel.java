/*
 * Holds the login settings screen's state: three Integer visibilities for the biometric options
 * the device offers, starting GONE, and four Boolean switches for gesture, fingerprint, face and
 * voiceprint login.
 */
package com.renrirex.feature.appstore.ui.security;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.base.core.common.CommonViewModel;

public class LoginSettingsViewModel extends CommonViewModel {

    public MutableLiveData<Integer> supportFingerprint;
    public MutableLiveData<Integer> supportFace;
    public MutableLiveData<Integer> supportVoiceprint;

    public MutableLiveData<Boolean> enableGesture;
    public MutableLiveData<Boolean> enableFingerprint;
    public MutableLiveData<Boolean> enableFace;
    public MutableLiveData<Boolean> enableVoiceprint;

    public LoginSettingsViewModel() {
        supportFingerprint = new MutableLiveData<>(View.GONE);
        supportFace = new MutableLiveData<>(View.GONE);
        supportVoiceprint = new MutableLiveData<>(View.GONE);

        // Seeded from QuickAuthHelper when the view model is created; LoginSettingsFragment's
        // observers receive these values first, which is why most of them wait for the COMPLETE
        // page state.
        enableGesture = new MutableLiveData<>(QuickAuthHelper.enableGestureLogin());
        enableFingerprint = new MutableLiveData<>(QuickAuthHelper.enableFingerprintLogin());
        enableFace = new MutableLiveData<>(QuickAuthHelper.enableFaceLogin());
        enableVoiceprint = new MutableLiveData<>(QuickAuthHelper.enableVoiceprintLogin());
    }
}
