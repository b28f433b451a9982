/*
 * Declares an asynchronous check whose callback reports whether voiceprint login can be enabled.
 */
package com.renrirex.feature.appstore.utils.provider;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.launcher.Callback1;

/**
 * 声纹登录是否可开启
 */
public interface VoiceprintProvider {
    void canEnableVoiceprint(FragmentActivity activity, Callback1<Boolean> callback);
}
