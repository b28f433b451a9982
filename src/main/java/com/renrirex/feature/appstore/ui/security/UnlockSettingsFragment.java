/*
 * Shows the quick-unlock settings page and turns its gesture, fingerprint and face switches into
 * calls on QuickAuthHelper. The view model seeds each switch from QuickAuthHelper. doBusiness
 * shows the fingerprint and face rows only on devices that support them, attaches the observers,
 * and then posts PageStatus.COMPLETE. The fingerprint and face observers act only after that state
 * is set. The gesture observer has no such check, so it also runs for the seeded value. Turning
 * gestures on with no saved pattern opens the gesture setup screen, and turning fingerprint on
 * starts a biometric prompt whose errors switch it back off.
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
import com.renrirex.feature.appstore.databinding.FragmentUnlockSettingsBinding;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.binding.PageStatus;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.base.listener.LongTouchListener;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.util.concurrent.Executor;

/**
 * 快速解锁设置
 */
public class UnlockSettingsFragment extends CommonBindingFragment<FragmentUnlockSettingsBinding> {
    //开启手势密码
    private final StartActivityLauncher gestureLaunch = new StartActivityLauncher(this);
    /**
     * getDataBindingConfig hands this to the layout as BR.vm, so initViewModel has to create it
     * first.
     */
    private UnlockSettingsViewModel mState;

    @Override
    protected void initViewModel() {
        mState = getFragmentScopeViewModel(UnlockSettingsViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_unlock_settings, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        binding.fmSecurityTvGestures.setClickable(true);
        // Holding the gestures label for 2000 ms flips the debug flag and shows or hides the debug
        // layout to match.
        binding.fmSecurityTvGestures.setOnTouchListener(new LongTouchListener(
                2000L, () -> {
            // Visibility is set from the flag's new value, so the layout follows each toggle.
            DebugUtils.setDebug(!DebugUtils.isDebug());
            binding.fmSecurityUnlockDebugLayout.setVisibility(DebugUtils.isDebug() ? View.VISIBLE : View.GONE);
        }
        ));
        //指纹身份校验
        if (QuickAuthHelper.supportBiometric()) {
            mState.supportFingerprint.setValue(View.VISIBLE);
            // promptInfo and biometricPrompt are built only here, when biometrics is supported.
            initBiometric();
        }

        //面部校验
        if (QuickAuthHelper.supportFace()) {
            mState.supportFace.setValue(View.VISIBLE);
        }

        mState.enableGesture.observe(this, enable -> {
            QuickAuthHelper.enableGestureUnlock(enable);
            // An empty stored pattern means setup is needed. If a pattern exists, enabling only
            // saves the flag.
            if (enable && TextUtils.isEmpty(QuickAuthHelper.getUnlockGesturePattern())) {
                Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
                gestureLaunch.launch(intent, (r, d) -> {
                    if (r == Activity.RESULT_OK) {
                        // The setup screen returns the new pattern in the PATTERN_LOCK_STRING
                        // extra.
                        QuickAuthHelper.saveUnlockGesturePattern(d.getStringExtra("PATTERN_LOCK_STRING"));
                    } else {
                        // On cancel or failure the switch is reset. That runs this observer again
                        // with false, which disables gesture unlock and launches nothing.
                        mState.enableGesture.setValue(false);
                    }
                });
            }
        });

        mState.enableFingerprint.observe(this, enable -> {
            //等数据更新之后再处理监听事件，防止数据更新会导致事件来回横跳
            if (mState.getPageState() != PageStatus.COMPLETE) {
                return;
            }
            // The setting is saved before the prompt result is known. Only onAuthenticationError
            // turns it back off.
            QuickAuthHelper.enableFingerprintUnlock(enable);
            if (enable) {
                // Cancelling with the negative button also ends in onAuthenticationError, so
                // backing out resets the switch.
                biometricPrompt.authenticate(promptInfo);
            }

        });
        mState.enableFace.observe(this, enable -> {
            //等数据更新之后再处理监听事件，防止数据更新会导致事件来回横跳
            if (mState.getPageState() != PageStatus.COMPLETE) {
                return;
            }
            QuickAuthHelper.enableFaceUnlock(enable);
        });
        //数据更新完成
        mState.postPageState(PageStatus.COMPLETE);
    }

    /**
     * 指纹识别相关
     */
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricPrompt biometricPrompt;

    /**
     * The prompt has a blank title and subtitle and a "取消" button, and its callbacks run on the
     * main thread.
     */
    private void initBiometric() {
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(" ")
                .setSubtitle(" ")
                .setNegativeButtonText("取消")
                .build();
        // The main executor lets the callbacks call setValue on LiveData, which must run on the
        // main thread.
        Executor executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            //如果遇到不可恢复的错误，或者已超出尝试次数，场景将停止接受输入，直至重新启动。
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // ERROR_NO_BIOMETRICS means nothing is enrolled. Instead of a toast, a dialog
                // offers to open system settings.
                if (errorCode != BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    ToastUtils.showShort(errString.toString());
                } else {
                    showDialog(com.renrirex.xm.utils.R.string.tips, R.string.no_biometrics, () -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
                }
                // Every error path resets the switch. The observer then runs with false, disables
                // fingerprint unlock and shows no prompt.
                mState.enableFingerprint.setValue(false);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // On success the switch stays on, and the setting was already saved by the
                // observer.
                super.onAuthenticationSucceeded(result);
            }

            //验证失败或未认可指纹
            @Override
            public void onAuthenticationFailed() {
                // A rejected finger keeps the prompt open for another try and changes no state.
                super.onAuthenticationFailed();
            }
        });
    }

    /**
     * Actions bound to the layout as BR.listener.
     */
    public class Listener {
        //改变手势密码
        public BindingAction changeGesture = new BindingAction(() -> {
            // This always opens setup, even when a pattern exists. A non-OK result keeps the old
            // pattern.
            Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
            gestureLaunch.launch(intent, (r, d) -> {
                if (r == Activity.RESULT_OK) {
                    QuickAuthHelper.saveUnlockGesturePattern(d.getStringExtra("PATTERN_LOCK_STRING"));
                }
            });
        });

        //DEBUG设置
        public BindingAction debug = new BindingAction(() -> {
            startActivity(new Intent(requireContext(), DebugFeatureActivity.class));
        });
    }
}
