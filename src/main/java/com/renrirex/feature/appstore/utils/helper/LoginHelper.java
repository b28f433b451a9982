/*
 * Runs the verification and session steps of the login and unlock flows. Face and gesture checks
 * start an activity through the supplied StartActivityLauncher and turn its result code into a
 * Boolean callback. The biometric check uses BiometricPrompt directly. Each check reports false
 * instead of throwing when its method is unavailable. Stored patterns and support checks come from
 * QuickAuthHelper. After verification, initUser refreshes the stored user data, and loginFinish or
 * toLogin sends the user to home or back to the login box.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.provider.appstore.FaceProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.R;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import java.util.concurrent.Executor;

public class LoginHelper {

    private static final String TAG = "LoginHelper";
    /**
     * The flag is static and package-visible, so all callers share one value, and classes in this
     * package can also set it directly.
     */
    static boolean enableLoginToast = true;

    public static boolean enableLoginToast() {
        return enableLoginToast;
    }

    public static void enableLoginToast(boolean enableLoginToast) {
        LoginHelper.enableLoginToast = enableLoginToast;
    }

    /**
     * @param isUnlock 区分解锁和登录
     * @param callback boolean true:成功，false:失败
     */
    public static void faceAuth(@NonNull FragmentActivity context, @NonNull StartActivityLauncher launcher, boolean isUnlock, Callback1<Boolean> callback) {
        // If face is unsupported, false is reported without launching anything. supportFace
        // already requires a FaceProvider, and the lookup below fetches that provider again to
        // build the intent.
        if (!QuickAuthHelper.supportFace()) {
            callback.invoke(false);
            return;
        }
        FaceProvider faceProvider = TheRouter.get(FaceProvider.class);
        if (faceProvider == null) {
            callback.invoke(false);
            return;
        }
        // Only RESULT_OK counts as success; a cancel or any other result code reports false.
        launcher.launch(faceProvider.getFaceIntent(context), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.invoke(true);
            } else {
                callback.invoke(false);
            }
        });
        // For unlock, the no-animation transition is applied right after launch so the face screen
        // appears without a slide.
        if (isUnlock) {
            context.overridePendingTransition(R.anim.activity_no_anim_in, R.anim.activity_no_anim_in);
        }
    }

    /**
     * @param callback boolean true:成功，false:失败
     */
    public static void gestureAuth(@NonNull FragmentActivity context, @NonNull StartActivityLauncher launcher, boolean isUnlock, @NonNull Callback1<Boolean> callback) {
        // isUnlock chooses which stored pattern is passed in: the unlock pattern or the login
        // pattern. There are three outcomes. OK reports true. AUTH_RESULT_FORGET_GESTURE logs out,
        // wipes both preference files (losing every quick-auth flag and pattern), then reports
        // false. Any other code is a plain cancel that also reports false, so false alone does not
        // tell the caller which case happened.
        launcher.launch(FeatureHelper.getGestureAuthIntent(context, isUnlock ? QuickAuthHelper.getUnlockGesturePattern() : QuickAuthHelper.getLoginGesturePattern()), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                //手势成功
                callback.invoke(true);
            } else if (resultCode == FeatureHelper.AUTH_RESULT_FORGET_GESTURE) {
                //登录页，重新登录
                UserAPI.logout(true);
                InnerHelper.clearUserSettings();
                callback.invoke(false);
            } else {
                //取消
                callback.invoke(false);
            }
        });
        if (isUnlock) {
            context.overridePendingTransition(R.anim.activity_no_anim_in, R.anim.activity_no_anim_in);
        }
    }

    public static void biometricAuth(@NonNull FragmentActivity context, @NonNull Callback1<Boolean> callback) {
        // This branch is also taken when biometric hardware exists but nothing is enrolled,
        // because supportBiometric counts that case as supported.
        if (QuickAuthHelper.supportBiometric()) {
            // BiometricPrompt requires a negative button when only biometrics are allowed.
            // Pressing it ends in onAuthenticationError, so cancel shows the error text and
            // reports false.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(" ")
                    .setSubtitle(" ")
                    .setNegativeButtonText("取消")
                    .build();
            // The main executor makes the callbacks, including the toasts, run on the UI thread.
            Executor executor = ContextCompat.getMainExecutor(context);
            BiometricPrompt prompt = new BiometricPrompt(context, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    ToastUtils.showShort(errString.toString());
                    callback.invoke(false);
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    callback.invoke(true);
                }

                // This only calls super, so a rejected finger or face does not invoke the
                // callback. The prompt stays open until success or an error arrives.
                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }
            });
            prompt.authenticate(promptInfo);
        } else {
            callback.invoke(false);
        }
    }

    /**
     * 刷新用户信息
     */
    public static void initUser(Callback1<Boolean> callback) {
        // The refresh starts from the currently stored UserData. On success the new data is saved
        // through loginSuccess before the callback runs, so the callback sees the updated user.
        UserAPI.refresh(AccountManager.getUserData(), new UserAPI.CasCallback() {
            @Override
            public void success(UserData data) {
                XLog.i(TAG, "refresh success");
                //成功
                UserAPI.loginSuccess(data);
                callback.invoke(true);
            }

            @Override
            public void fail(int code, String msg) {
                XLog.i(TAG, "refresh fail:" + msg);
                // The server's failure message is shown to the user as it is, then false is
                // reported.
                ToastUtils.showShort(msg);
                callback.invoke(false);
            }
        });
    }

    public static void toLogin(FragmentActivity activity) {
        // The login box is started first, then this activity finishes with a fade transition.
        InnerHelper.toLogin(activity);
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_fade_in_anim, R.anim.activity_fade_out_anim);
    }

    public static void loginFinish(FragmentActivity context) {
        XLog.i(TAG, "login finish, to home");
        // The app lifecycle is marked as logged in before HomeActivity opens. The current activity
        // is not finished here.
        AppLifecycle.getInstance().login();
        InnerHelper.toHome(context);
    }
}
