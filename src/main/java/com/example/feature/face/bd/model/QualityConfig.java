/*
 * Holds the face quality thresholds: blur, the allowed illumination range, an occlusion limit for
 * each face region and the pose angle limits. Each field starts at a default, and
 * parseFromJSONObject overwrites only the keys found in the given object, so one instance can take
 * any subset of keys.
 */
package com.example.feature.face.bd.model;

import org.json.JSONObject;

/**
 * 人脸质量检测阈值（assets/quality_config.json 中 normal / loose / strict 或自定义配置的一项）
 * <p>
 * 未给出的项保持默认值（即 normal 的取值）
 */
public class QualityConfig {
    // 模糊度
    private float blur = 0.5f;
    // 光照范围
    private float minIllum = 40f;
    private float maxIllum = 220f;
    // 各部位遮挡
    private float leftEyeOcclusion = 0.5f;
    private float rightEyeOcclusion = 0.5f;
    private float noseOcclusion = 0.5f;
    private float mouseOcclusion = 0.5f;
    private float leftContourOcclusion = 0.5f;
    private float rightContourOcclusion = 0.5f;
    private float chinOcclusion = 0.5f;
    // 姿态角
    private int pitch = 20;
    private int yaw = 18;
    private int roll = 20;

    /**
     * Each optDouble or optInt call passes the current field as its fallback, so a missing key or
     * a value that can't be read as a number keeps the previous value. Calling this twice with
     * partial objects layers the second over the first. json must not be null.
     */
    public void parseFromJSONObject(JSONObject json) {
        // Values are read as double and narrowed to float, so 0.3 in the JSON becomes 0.3f.
        blur = (float) json.optDouble("blur", blur);
        minIllum = (float) json.optDouble("minIllum", minIllum);
        maxIllum = (float) json.optDouble("maxIllum", maxIllum);
        leftEyeOcclusion = (float) json.optDouble("leftEyeOcclusion", leftEyeOcclusion);
        rightEyeOcclusion = (float) json.optDouble("rightEyeOcclusion", rightEyeOcclusion);
        noseOcclusion = (float) json.optDouble("noseOcclusion", noseOcclusion);
        mouseOcclusion = (float) json.optDouble("mouseOcclusion", mouseOcclusion);
        leftContourOcclusion = (float) json.optDouble("leftContourOcclusion", leftContourOcclusion);
        rightContourOcclusion = (float) json.optDouble("rightContourOcclusion", rightContourOcclusion);
        chinOcclusion = (float) json.optDouble("chinOcclusion", chinOcclusion);
        // optInt truncates a fractional number, so "pitch": 20.7 gives 20.
        pitch = json.optInt("pitch", pitch);
        yaw = json.optInt("yaw", yaw);
        roll = json.optInt("roll", roll);
    }

    public float getBlur() {
        return blur;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
