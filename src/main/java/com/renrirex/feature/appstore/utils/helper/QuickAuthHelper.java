/*
 * Stores the quick-auth settings for app unlock and for login: which of fingerprint, face, gesture
 * and voiceprint are enabled, plus the two gesture patterns. These are kept in the "sp_security"
 * preference file. The class also reports whether the device can use biometrics or face
 * recognition. enableQuickUnlock combines the stored flags with those device checks, and
 * LoginHelper reads the patterns and support checks before each verification. Quick-login and
 * voiceprint support live only in static fields that start as false and are not persisted.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import androidx.biometric.BiometricManager;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.appstore.FaceProvider;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

public class QuickAuthHelper {

    private static final String TAG = "QuickAuthHelper";

    /**
     * Created on first use and reused after that. clearCache and InnerHelper.clearUserSettings
     * both empty the file behind it.
     */
    private static SharePrefUtils INSTANCE;
    public static final String KEY_ENABLE_FINGERPRINT_UNLOCK = "key_enable_fingerprint";
    public static final String KEY_ENABLE_FACE_UNLOCK = "key_enable_face";
    public static final String KEY_ENABLE_GESTURE_UNLOCK = "key_enable_gesture";
    public static final String KEY_ENABLE_FINGERPRINT_LOGIN = "key_enable_fingerprint_login";
    public static final String KEY_ENABLE_FACE_LOGIN = "key_enable_face_login";
    public static final String KEY_ENABLE_GESTURE_LOGIN = "key_enable_gesture_login";
    /**
     * The pattern keys are separate from the enable flags, and nothing here clears a pattern when
     * its flag is turned off.
     */
    public static final String KEY_GESTURE_UNLOCK = "key_gesture";
    public static final String KEY_GESTURE_LOGIN = "key_gesture_login";
    public static final String KEY_ENABLE_VOICEPRINT_LOGIN = "key_enable_voiceprint_login";
    //支持快速登录
    private static boolean SUPPORT_QUICK_LOGIN = false;
    //支持语音登录
    private static boolean SUPPORT_VOICEPRINT_LOGIN = false;

    private static SharePrefUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = SharePrefUtils.getInstance("sp_security");
        }
        return INSTANCE;
    }

    /**
     * 清除本地缓存
     */
    public static void clearCache() {
        getInstance().clear();
    }

    /**
     * 是否开启快速解锁
     */
    public static boolean enableQuickUnlock() {
        // Gesture counts on its stored flag alone, while fingerprint and face also need the device
        // check. Example: gesture off, fingerprint on, supportBiometric false, face off gives
        // false.
        return enableGestureUnlock() || (supportBiometric() && enableFingerprintUnlock()) || (supportFace() && enableFaceUnlock());
    }

    public static boolean supportQuickLogin() {
        return SUPPORT_QUICK_LOGIN;
    }

    public static void supportQuickLogin(boolean supportQuickLogin) {
        SUPPORT_QUICK_LOGIN = supportQuickLogin;
    }

    public static boolean supportVoiceprintLogin() {
        return SUPPORT_VOICEPRINT_LOGIN;
    }

    public static void supportVoiceprintLogin(boolean supportVoiceprintLogin) {
        SUPPORT_VOICEPRINT_LOGIN = supportVoiceprintLogin;
    }

    /**
     * 系统是否支持人脸识别
     */
    public static boolean supportFace() {
        FaceProvider faceProvider = TheRouter.get(FaceProvider.class);
        // Requires both a FaceProvider registered with TheRouter and a front camera that passes
        // checkFrontCamera. The camera service is queried on every call; nothing is cached.
        return faceProvider != null && checkFrontCamera(Utils.getApp());
    }

    /**
     * 系统是否支持生物识别
     */
    public static boolean supportBiometric() {
        BiometricManager biometricManager = BiometricManager.from(Utils.getApp());
        // The non-short-circuit | calls canAuthenticate twice. The result is true when biometrics
        // are ready, or when hardware exists but nothing is enrolled, so enrollment is not
        // required here. Any other status gives false.
        return (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) |
                (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
    }

    ///---------手势，人脸，指纹解锁---------

    /**
     * 是否启用了指纹解锁
     */
    public static boolean enableFingerprintUnlock() {
        return getInstance().getBoolean(KEY_ENABLE_FINGERPRINT_UNLOCK);
    }

    /**
     * 是否启用了人脸解锁
     */
    public static boolean enableFaceUnlock() {
        return getInstance().getBoolean(KEY_ENABLE_FACE_UNLOCK);
    }

    /**
     * 是否启用手势识别
     */
    public static boolean enableGestureUnlock() {
        return getInstance().getBoolean(KEY_ENABLE_GESTURE_UNLOCK);
    }

    public static void enableFingerprintUnlock(boolean enable) {
        getInstance().put(KEY_ENABLE_FINGERPRINT_UNLOCK, enable);
    }

    public static void enableFaceUnlock(boolean enable) {
        getInstance().put(KEY_ENABLE_FACE_UNLOCK, enable);
    }

    public static void enableGestureUnlock(boolean enable) {
        getInstance().put(KEY_ENABLE_GESTURE_UNLOCK, enable);
    }

    public static String getUnlockGesturePattern() {
        return getInstance().getString(KEY_GESTURE_UNLOCK);
    }

    /**
     * The pattern is stored exactly as given, and it is set independently of enableGestureUnlock.
     */
    public static void saveUnlockGesturePattern(String pattern) {
        getInstance().put(KEY_GESTURE_UNLOCK, pattern);
    }

    ///---------手势，人脸，指纹登录---------


    /**
     * 是否启用了指纹登录
     */
    public static boolean enableFingerprintLogin() {
        return getInstance().getBoolean(KEY_ENABLE_FINGERPRINT_LOGIN);
    }

    /**
     * 是否启用了人脸登录
     */
    public static boolean enableFaceLogin() {
        return getInstance().getBoolean(KEY_ENABLE_FACE_LOGIN);
    }

    /**
     * 是否启用手势识别
     */
    public static boolean enableGestureLogin() {
        return getInstance().getBoolean(KEY_ENABLE_GESTURE_LOGIN);
    }

    public static void enableFingerprintLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_FINGERPRINT_LOGIN, enable);
    }

    public static void enableFaceLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_FACE_LOGIN, enable);
    }

    public static void enableGestureLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_GESTURE_LOGIN, enable);
    }

    public static String getLoginGesturePattern() {
        return getInstance().getString(KEY_GESTURE_LOGIN);
    }

    public static void saveLoginGesturePattern(String pattern) {
        getInstance().put(KEY_GESTURE_LOGIN, pattern);
    }

    ///---------声纹登录---------

    /**
     * 是否有前置摄像头的首个预览尺寸像素数不小于1600000
     */
    public static boolean checkFrontCamera(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Returns true at the first front camera whose first SurfaceTexture size is at least
            // 1,600,000 pixels; otherwise the loop goes on to the next camera. Only sizes[0] is
            // tested, not the largest size. Example: 1920x1080 is 2,073,600 and passes, while
            // 1280x720 is 921,600 and fails.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
                    if (sizes != null && sizes.length > 0) {
                        Size firstSize = sizes[0];
                        if (firstSize.getHeight() * firstSize.getWidth() >= 1600000) {
                            return true;
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            // A camera access failure is logged and treated as no suitable camera, so the method
            // returns false.
            XLog.e(TAG, "checkCamera", e);
        }
        return false;
    }

    /**
     * 是否启用了声纹登录
     */
    public static boolean enableVoiceprintLogin() {
        // This reads only the stored flag; supportVoiceprintLogin is not checked here.
        return getInstance().getBoolean(KEY_ENABLE_VOICEPRINT_LOGIN);
    }

    public static void enableVoiceprintLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_VOICEPRINT_LOGIN, enable);
    }

}
