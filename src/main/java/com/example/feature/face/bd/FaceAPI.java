/*
 * Reads face quality thresholds from a bundled JSON asset, or from a custom file, and applies them
 * with fixed capture settings to the face SDK's shared config before starting the SDK.
 * initFaceConfig loads the "normal" profile through readQualityFile(type 0), sets thresholds and
 * capture options, stores the config back on the manager, then initializes with a license id and
 * license file name. The callback gets true on success; a failure is only logged. readQualityFile
 * never throws: read or parse errors are logged and a default QualityConfig is returned.
 */
package com.example.feature.face.bd;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.utils.FileUtils;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.example.feature.face.bd.model.QualityConfig;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class FaceAPI {
    private static final String TAG = "FaceAPI";
    /**
     * Asset holding the quality profiles under the keys "normal", "loose" and "strict".
     */
    private static final String FILE_NAME_QUALITY = "quality_config.json";
    /**
     * Read from the app's internal files directory, and only for type 3.
     */
    private static final String FILE_NAME_CUSTOM = "custom_quality.txt";

    public static void initFaceConfig(Context context, Callback1<Boolean> callback) {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // Type 0 selects the "normal" profile; if the asset cannot be read or parsed, the getters
        // return whatever the QualityConfig constructor set.
        QualityConfig qualityModel = readQualityFile(context, 0);
        // 设置模糊度阈值
        config.setBlurnessValue(qualityModel.getBlur());
        // 设置可检测到人脸的亮度阈值
        config.setBrightnessValue(qualityModel.getMinIllum());
        config.setBrightnessMaxValue(qualityModel.getMaxIllum());
        // 设置可检测到人脸的遮挡阈值
        config.setOcclusionLeftEyeValue(qualityModel.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qualityModel.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qualityModel.getNoseOcclusion());
        config.setOcclusionMouthValue(qualityModel.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qualityModel.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qualityModel.getRightContourOcclusion());
        config.setOcclusionChinValue(qualityModel.getChinOcclusion());
        // 设置人脸的姿态角阈值
        config.setHeadPitchValue(qualityModel.getPitch());
        config.setHeadYawValue(qualityModel.getYaw());
        config.setHeadRollValue(qualityModel.getRoll());
        // 设置可检测人脸的大小阈值
        config.setMinFaceSize(200);
        // 设置非人脸判断阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存数量
        config.setCacheImageNum(3);
        // 设置活体动作列表（为空，不做动作活体）
        config.setLivenessTypeList(new ArrayList<>());
        config.setLivenessRandom(false);
        // 设置是否开启提示音
        config.setSound(false);
        config.setScale(1.0f);
        // 设置截取人脸高度
        config.setCropHeight(640);
        // 设置截取人脸宽度
        config.setCropWidth(480);
        // 设置截取人脸图片的缩放比例
        config.setEnlargeRatio(1.5f);
        // 设置检测超时时间
        config.setTimeDetectModule(15000);
        // 设置人脸过远的阈值
        config.setFaceFarRatio(0.4f);
        // 设置检测出现人脸接近屏幕大小的阈值
        config.setFaceClosedRatio(1f);
        // Set before initialize so that the SDK starts with these thresholds in place.
        FaceSDKManager.getInstance().setFaceConfig(config);
        
        // On initFailure only the error code and message are logged, so the caller's callback is
        // not invoked in that case.
        FaceSDKManager.getInstance().initialize(context, "YOUR_LICENSE_ID" , "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                callback.invoke(true);
            }
            @Override
            public void initFailure(int i, String s) {
                XLog.i(TAG, "init fail code" + i + ", msg " + s);
            }
        });
    }

    /**
     * Type maps 0 to normal, 1 to loose, 2 to strict and 3 to the custom file, falling back to
     * normal. Any other type leaves the defaults. The result is never null.
     */
    public static QualityConfig readQualityFile(Context context, int type) {
        QualityConfig config = new QualityConfig();
        try {
            String json = FileUtils.readAssetFileUtf8String(context.getAssets(), FILE_NAME_QUALITY);
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object;
            if (type == 0) {
                object = jsonObject.optJSONObject("normal");
            } else if (type == 1) {
                object = jsonObject.optJSONObject("loose");
            } else if (type == 2) {
                object = jsonObject.optJSONObject("strict");
            } else if (type == 3) {
                // Path is the internal files directory plus "/custom_quality.txt".
                String customJson = FileUtils.readFileText(context.getFilesDir() + "/" + FILE_NAME_CUSTOM);
                // Null or empty custom text falls back to the normal profile, so an unset custom
                // file acts like type 0.
                if (TextUtils.isEmpty(customJson)) {
                    object = jsonObject.optJSONObject("normal");
                } else {
                    object = new JSONObject(customJson);
                }
            } else {
                object = null;
            }
            // optJSONObject gives null for a missing key or a non-object value, so a missing
            // profile also leaves the defaults.
            if (object != null) {
                config.parseFromJSONObject(object);
            }
        } catch (IOException e) {
            XLog.e(TAG, "初始配置读取失败", e);
        } catch (Exception e) {
            // Also catches a JSONException from malformed custom text; the config is still
            // returned to the caller.
            XLog.e(TAG,"初始配置读取失败, JSON格式不正确", e);
        }
        return config;
    }
}
