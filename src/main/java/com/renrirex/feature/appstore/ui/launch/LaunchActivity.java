/*
 * Startup screen that gates on the privacy agreement, fetches remote config, and then routes to
 * login, quick unlock or home. The flow runs onCreate, doBusiness, the optional agreement dialog,
 * requestConfig, then loginType 200 ms later on the UI thread. From loginType it goes to toLogin,
 * or to quickAuth and initUser, and initUser leads to toHome. The static STARTING flag is shared
 * by every instance in the process, so only one instance drives this flow at a time. STARTING is
 * released when the config request answers or the agreement is declined. Quick unlock tries face,
 * then biometric, then gesture authentication, and any method that is unsupported or disabled
 * reports false so the chain moves on.
 */
package com.renrirex.feature.appstore.ui.launch;

import android.os.Bundle;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.provider.appstore.ConfigNegativeProvider;
import com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.therouter.TheRouter;

import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchActivity extends BaseActivity {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Static, so it outlives a single activity; it is set in onCreate and cleared in
     * requestConfig's callback or when the agreement is declined.
     */
    private static final AtomicBoolean STARTING = new AtomicBoolean(false);
    /**
     * Used by faceAuth for the camera permission and by the face and gesture screens; both
     * launchers are dropped in onDestroy.
     */
    private RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);
    private StartActivityLauncher activityLauncher = new StartActivityLauncher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XLog.i(TAG, "onCreate");
        BarUtils.transparentStatusBar(this);
        if (ConfigHelper.isFullScreenLaunch()) {
            BarUtils.setNavBarVisibility(this, false);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        // getAndSet checks and claims the flag in one atomic step. Only the first caller runs
        // doBusiness; any other instance just shows the layout, unless it is this screen rebuilt
        // (e.g. rotated) while the agreement is unanswered: the restored dialog lost its callback
        // and closes, so the agreement is shown again.
        if(!STARTING.getAndSet(true) || savedInstanceState != null
                && ConfigHelper.havePrivacyAgreement() && !ConfigHelper.whetherAgree()){
            doBusiness();
        }
    }

    public void doBusiness() {
        // Same condition that onCreate checks for a rebuilt screen: an agreement exists and has
        // not yet been accepted.
        if (ConfigHelper.havePrivacyAgreement() && !ConfigHelper.whetherAgree()) {
            // The callback receives true when the user accepts and false when they decline.
            new PrivacyAgreementDialog(b -> {
                if (b) {
                    // The privacy provider is optional; when none is registered, this step is
                    // skipped.
                    final PrivacyPolicyProvider provider = TheRouter.get(PrivacyPolicyProvider.class);
                    if (provider != null) {
                        provider.privacyReady(this);
                    }
                    // Acceptance is recorded before config is requested, so whetherAgree reports
                    // it on later checks.
                    ConfigHelper.agreePrivacyAgreement();
                    requestConfig();
                } else {
                    // Releases the flag before closing, so a later launch runs the whole flow
                    // again instead of only showing the layout.
                    STARTING.set(false);
                    this.finish();
                }
            }).show(getSupportFragmentManager(), "WebViewDialog");

        } else {
            requestConfig();
        }
    }

    private void requestConfig(){
        ConfigHelper.getConfig(b->{
            // Cleared on success and on failure alike, so the next LaunchActivity can start its
            // own flow.
            STARTING.set(false);
            XLog.i(TAG,"requestConfig:"+b);
            if (b) {
                // loginType runs 200 ms later on the UI thread; on failure the user gets the quit
                // dialog instead.
                ThreadUtils.runOnUiThreadDelayed(this::loginType, 200);
            } else {
                showQuitDialog();
            }
        });
    }

    private void loginType() {
        //页面可能已关闭
        if (this.isFinishing()) {
            return;
        }
        XLog.i(TAG, "afterConfig");
        // User data is loaded before the chain of checks below, and the first matching branch
        // wins.
        AccountManager.loadUserData();
        // Checks run in this order: forced re-login, never logged in, then an expirable login
        // whose token has expired, and each sends the user to login. Quick unlock is considered
        // only after all three pass.
        if (UserAPI.isMustLogin()) {
            //重新登录
            toLogin();
        } else if (!UserAPI.getLoginStatus()) {
            //未曾登录
            toLogin();
        } else if (UserAPI.isExpiredLogin() && AccountManager.isTokenExpired()) {
            //可过期登录
            toLogin();
        } else if (
                QuickAuthHelper.enableQuickUnlock()) {
            //启用快速解锁
            XLog.i(TAG, "quick auth");
            // A failed quick unlock falls back to the full login screen rather than ending the
            // app.
            quickAuth(auth -> {
                if (auth) {
                    initUser();
                } else {
                    toLogin();
                }
            });
        } else if (UserAPI.isUnAuthLogin()) {
            toLogin();
        } else {
            initUser();
        }
    }

    private void initUser() {
        // On success the lifecycle is told the user needs no login and the app goes home; on
        // failure it is told to log out.
        LoginHelper.initUser(b -> {
            if (b) {
                XLog.i(TAG, "no login, to home");
                AppLifecycle.getInstance().noLogin();
                toHome();
            } else {
                XLog.i(TAG, "no login fail, logout");
                AppLifecycle.getInstance().logout();
            }
        });
    }

    private void toHome() {
        InnerHelper.toHome(this);
        // 淡入动画
        overridePendingTransition(com.renrirex.xm.utils.R.anim.activity_fade_in_anim,
                com.renrirex.xm.utils.R.anim.activity_no_anim_in);
    }

    private void toLogin() {
        if (isFinishing()) {
            return;
        }
        LoginHelper.toLogin(this);
    }

    /**
     * Tries each method in turn and stops at the first success. For example, with face disabled
     * and a fingerprint match, it answers true without trying gesture. The gesture result is
     * passed through as the final answer.
     */
    public void quickAuth(Callback1<Boolean> callback) {
        faceAuth(flag -> {
            if (flag) {
                callback.invoke(true);
            } else {
                biometricAuth(biometric -> {
                    if (biometric) {
                        callback.invoke(true);
                    } else {
                        gestureAuth(callback);
                    }
                });
            }
        });
    }

    private void faceAuth(Callback1<Boolean> callback) {
        // Unsupported or disabled face unlock reports false at once, letting quickAuth try
        // biometric next.
        if (!QuickAuthHelper.supportFace() || !QuickAuthHelper.enableFaceUnlock()) {
            callback.invoke(false);
            return;
        }
        // Camera permission is checked first; refusing it counts as a failed face authentication.
        PermissionUtils.checkAndRequestCamera(permissionLauncher, b -> {
            if (b) {
                LoginHelper.faceAuth(this, activityLauncher, true, face -> {
                    XLog.i(TAG, "face auth:" + face);
                    callback.invoke(face);
                });
            } else {
                XLog.i(TAG, "no camera permission");
                callback.invoke(false);
            }
        });
    }

    private void gestureAuth(Callback1<Boolean> callback) {
        if (!QuickAuthHelper.enableGestureUnlock()) {
            callback.invoke(false);
        } else {
            // The result from the gesture screen is passed straight to the caller.
            LoginHelper.gestureAuth(this, activityLauncher, true, gesture -> {
                XLog.i(TAG, "gesture auth:" + gesture);
                callback.invoke(gesture);
            });
        }
    }

    private void biometricAuth(Callback1<Boolean> callback) {
        // Biometric is tried only when the device supports it and fingerprint unlock is enabled;
        // otherwise it reports false.
        if (!QuickAuthHelper.supportBiometric() || !QuickAuthHelper.enableFingerprintUnlock()) {
            callback.invoke(false);
        } else {
            LoginHelper.biometricAuth(this, biometric -> {
                XLog.i(TAG, "biometric auth:" + biometric);
                callback.invoke(biometric);
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the launchers so nothing keeps using them after this activity is destroyed.
        permissionLauncher = null;
        activityLauncher = null;
        XLog.i(TAG, "onDestroy");
    }

    // --------------------------------------------------------------------------------------------------dialog
    public void showQuitDialog() {
        // Skips the dialog when the activity is already closing, for example after a config
        // failure that arrives late.
        if (this.isFinishing()) {
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(com.renrirex.xm.utils.R.string.tips)
                .setMessage(R.string.get_config_fail)
                .setPositiveButton(R.string.btn_config_positive, (dialog, which) -> {
                    finish();
                });
        // The positive button always closes the screen; the negative button is added only when a
        // ConfigNegativeProvider is registered.
        ConfigNegativeProvider provider = TheRouter.get(ConfigNegativeProvider.class);
        if (provider != null) {
            builder.setNegativeButton(R.string.btn_config_negative, (dialog, which) -> {
                provider.clickNegative(this);
            });
        }
        builder.show();
    }
}
