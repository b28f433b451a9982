/*
 * Lets the user switch gesture, fingerprint, face and voiceprint login on or off. Each switch is a
 * LiveData in LoginSettingsViewModel seeded from QuickAuthHelper, and observers registered in
 * doBusiness write changes back to QuickAuthHelper. A new LiveData observer first receives the
 * current value, so the fingerprint, face and voiceprint observers ignore events until the page
 * state becomes COMPLETE, which is requested at the end of doBusiness. Turning on gesture login
 * with no saved pattern opens gesture setup, turning on fingerprint shows a BiometricPrompt, and
 * turning on voiceprint asks a routed VoiceprintProvider for permission.
 */
package com.renrirex.feature.appstore.ui.security;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentLoginSettingsBinding;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.appstore.utils.provider.VoiceprintProvider;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.binding.PageStatus;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import java.util.concurrent.Executor;

public class LoginSettingsFragment extends CommonBindingFragment<FragmentLoginSettingsBinding> {

    private LoginSettingsViewModel mState;

    @Override
    protected void initViewModel() {
        mState = getFragmentScopeViewModel(LoginSettingsViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_login_settings, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        // 支持三种生物验证
        if (QuickAuthHelper.supportBiometric()) {
            // The biometric prompt and its info are built only here, so they stay null when
            // biometrics are unsupported.
            mState.supportFingerprint.setValue(View.VISIBLE);
            initBiometric();
        }
        if (QuickAuthHelper.supportFace()) {
            mState.supportFace.setValue(View.VISIBLE);
        }
        if (QuickAuthHelper.supportVoiceprintLogin()) {
            mState.supportVoiceprint.setValue(View.VISIBLE);
        }
        // 手势开关
        mState.enableGesture.observe(this, enable -> {
            // This observer has no page-state check, so its first delivery writes the stored value
            // back and, if the switch is on with no saved pattern, opens gesture setup at once.
            QuickAuthHelper.enableGestureLogin(enable);
            if (enable && TextUtils.isEmpty(QuickAuthHelper.getLoginGesturePattern())) {
                // 如果没设置过手势，主动跳转设置页设置手势，没设置成功则关闭手势开关
                Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
                // A successful setup saves the PATTERN_LOCK_STRING extra; any other result turns
                // the switch off, which runs this observer again with false and disables gesture
                // login.
                gestureLaunch.launch(intent, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        QuickAuthHelper.saveLoginGesturePattern(data.getStringExtra("PATTERN_LOCK_STRING"));
                    } else {
                        mState.enableGesture.setValue(false);
                    }
                });
            }
        });
        // 指纹开关
        mState.enableFingerprint.observe(this, enable -> {
            // 进入页面的setValue不触发逻辑
            if (mState.getPageState() != PageStatus.COMPLETE) {
                // Skips the initial delivery of the stored value, so opening the page neither
                // rewrites the flag nor opens the prompt.
                return;
            }
            // The flag is saved before authentication; if it ends in an error,
            // onAuthenticationError turns the switch off, and this observer then saves false.
            QuickAuthHelper.enableFingerprintLogin(enable);
            if (enable) {
                // 唤起生物验证（指纹/人脸）
                biometricPrompt.authenticate(promptInfo);
            }
        });
        // 人脸开关
        mState.enableFace.observe(this, enable -> {
            // 进入页面的setValue不触发逻辑
            if (mState.getPageState() != PageStatus.COMPLETE) {
                return;
            }
            QuickAuthHelper.enableFaceLogin(enable);
        });
        // 声纹开关
        mState.enableVoiceprint.observe(this, enable -> {
            // 进入页面的setValue不触发逻辑
            if (mState.getPageState() != PageStatus.COMPLETE) {
                return;
            }
            // 开启时由声纹模块判断能否开启
            VoiceprintProvider provider = TheRouter.get(VoiceprintProvider.class);
            // Turning the switch on with a provider waits for canEnableVoiceprint; turning it off,
            // or having no provider, stores the value directly. A refusal sets the switch to
            // false, which runs this observer again and stores false.
            if(enable && provider != null) {
                provider.canEnableVoiceprint(requireActivity(), canEnable -> {
                    if (canEnable) {
                        QuickAuthHelper.enableVoiceprintLogin(true);
                    } else {
                        // 不能开启则关闭开关
                        mState.enableVoiceprint.setValue(false);
                    }
                });
            } else {
                QuickAuthHelper.enableVoiceprintLogin(enable);
            }
        });
        // Comes after all observers are registered, so the COMPLETE checks open only once the
        // initial deliveries have been ignored.
        mState.postPageState(PageStatus.COMPLETE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored voiceprint flag on every resume; setValue always notifies, so after
        // COMPLETE a true value asks the provider again.
        mState.enableVoiceprint.setValue(QuickAuthHelper.enableVoiceprintLogin());
    }

    public class Listener {
        /**
         * Unlike turning on the switch, a cancelled setup here leaves both the old pattern and the
         * switch unchanged.
         */
        public BindingAction changeGesture = new BindingAction(() -> {
            // 跳转设置页重新设置手势，设置成功则保存
            Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
            gestureLaunch.launch(intent, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    QuickAuthHelper.saveLoginGesturePattern(data.getStringExtra("PATTERN_LOCK_STRING"));
                }
            });
        });
    }

    //==============================================================================================
    private final StartActivityLauncher gestureLaunch = new StartActivityLauncher(this);
    //==============================================================================================
    private BiometricPrompt biometricPrompt;
    /**
     * Both are null until initBiometric runs.
     */
    private BiometricPrompt.PromptInfo promptInfo;

    private void initBiometric() {
        // Title and subtitle are a single space, which still counts as the non-empty title the
        // builder needs; a negative button text is required because device-credential fallback is
        // not allowed.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(" ")
                .setSubtitle(" ")
                .setNegativeButtonText(ResUtils.getString(com.renrirex.xm.utils.R.string.btn_cancel))
                .build();
        // The main executor runs the callbacks on the main thread, where LiveData setValue is
        // allowed.
        Executor executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // With nothing enrolled, a dialog offers to open system settings; every other
                // error shows its message. In both cases the fingerprint switch is turned off.
                if (errorCode != BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    ToastUtils.showShort(errString.toString());
                } else {
                    showDialog(com.renrirex.xm.utils.R.string.tips,
                            R.string.no_biometrics,
                            () -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
                }
                mState.enableFingerprint.setValue(false);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // A success, or a single rejected attempt while the prompt stays open, leaves the
                // switch on.
                super.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
    }
}
