/*
 * Lets the user switch gesture, fingerprint and face login on or off and re-record the login
 * gesture. The switches live in LoginModeViewModel and are bound to the layout, and observers
 * registered in doBusiness write each change to QuickAuthHelper. Turning gesture on with no saved
 * pattern opens the gesture screen, and turning fingerprint on opens a biometric prompt whose
 * errors switch it back off.
 */
package com.renrirex.feature.appstore.ui.security;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricPrompt.PromptInfo;
import androidx.core.content.ContextCompat;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentLoginModeBinding;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.binding.PageStatus;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.utils.ToastUtils;

import java.util.concurrent.Executor;

public class LoginModeFragment extends CommonBindingFragment<FragmentLoginModeBinding> {

    private LoginModeViewModel mState;

    private final StartActivityLauncher gestureLaunch = new StartActivityLauncher(this);

    private BiometricPrompt biometricPrompt;
    private PromptInfo promptInfo;

    @Override
    protected void initViewModel() {
        mState = getFragmentScopeViewModel(LoginModeViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_login_mode, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        // The support checks only reveal the fingerprint and face rows; just fingerprint gets a
        // prompt.
        if (QuickAuthHelper.supportBiometric()) {
            mState.supportFingerprint.setValue(View.VISIBLE);
            initBiometric();
        }

        if (QuickAuthHelper.supportFace()) {
            mState.supportFace.setValue(View.VISIBLE);
        }

        // This observer has no page state guard, so it stores every value it receives. A non-OK
        // result from the gesture screen sets the switch back to false, which runs this observer
        // again and stores false.
        mState.enableGesture.observe(this, b -> {
            QuickAuthHelper.setEnableGestureLogin(b);
            if (b && TextUtils.isEmpty(QuickAuthHelper.getLoginGesturePattern())) {
                Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
                gestureLaunch.launch(intent, (code, data) -> {
                    if (code == Activity.RESULT_OK) {
                        QuickAuthHelper.saveLoginGesturePattern(data.getStringExtra("PATTERN_LOCK_STRING"));
                    } else {
                        mState.enableGesture.setValue(false);
                    }
                });
            }
        });
        mState.enableFingerprint.observe(this, b -> {
            // Values delivered before doBusiness posts COMPLETE are ignored, so an initial value
            // neither rewrites the setting nor opens the prompt.
            if (mState.getPageState() != PageStatus.COMPLETE) {
                return;
            }
            // The setting is stored before authentication runs; only the error callback turns it
            // back off.
            QuickAuthHelper.setEnableFingerprintLogin(b);
            if (b) {
                biometricPrompt.authenticate(promptInfo);
            }
        });
        mState.enableFace.observe(this, b -> {
            if (mState.getPageState() != PageStatus.COMPLETE) {
                return;
            }
            QuickAuthHelper.setEnableFaceLogin(b);
        });

        // Posted after every observer is registered, which opens the guard in the fingerprint and
        // face observers.
        mState.postPageState(PageStatus.COMPLETE);
    }

    private void initBiometric() {
        promptInfo = new PromptInfo.Builder()
                .setTitle(" ")
                .setSubtitle(" ")
                .setNegativeButtonText("取消")
                .build();
        // The main executor runs the callbacks on the main thread, where setValue on the switch is
        // allowed.
        Executor executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Missing enrollment gets a dialog that opens system settings; any other error is
                // shown as a toast.
                if (errorCode != BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    ToastUtils.showShort(errString.toString());
                } else {
                    showDialog(R.string.txt_tip, R.string.txt_error_no_biometrics,
                            () -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
                }
                // Every error, including tapping the negative button, turns the switch off, and
                // the observer then stores false.
                mState.enableFingerprint.setValue(false);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // Success and single failed attempts only call super, so the setting stored when
                // the switch went on stays.
                super.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
    }

    public class Listener {
        /**
         * Re-records the pattern at any time; a non-OK result keeps the saved one.
         */
        public BindingAction changeGesture = new BindingAction(() -> {
            Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
            gestureLaunch.launch(intent, (code, data) -> {
                if (code == Activity.RESULT_OK) {
                    QuickAuthHelper.saveLoginGesturePattern(data.getStringExtra("PATTERN_LOCK_STRING"));
                }
            });
        });
    }
}
