/*
 * Runs the SDK's face detection screen and, once capture completes, takes the highest-scoring
 * source image and sends it for server comparison. A match finishes with RESULT_OK. A timeout or a
 * mismatch adds to a shared failure counter. Below AUTH_TIME a dialog lets the user resume
 * detection or cancel; reaching it finishes with RESULT_CANCELED. Detection is paused with onPause
 * before each comparison or failure prompt, and only the dialog's confirm button resumes it.
 */
package com.example.feature.face.bd;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.renrirex.feature.face.bd.R;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FaceCollectActivity extends FaceDetectActivity {
    /**
     * Failure limit. The fifth failure makes the count 5, which is ≥ 5, so no dialog is shown.
     */
    private static final int AUTH_TIME = 5;
    /**
     * Counts timeouts and mismatches across retries and is not reset within this class.
     */
    private final AtomicInteger authCount = new AtomicInteger(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init result is ignored here.
        FaceAPI.initFaceConfig(this, result -> {});
        initStatusBar();
    }

    protected void initStatusBar() {
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
        super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
        // A comparison runs only when the status is OK and the inherited completion flag is set;
        // other statuses get only the superclass handling.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // Pausing stops detection while the failure dialog is up.
            onPause();
            detectFail(R.string.txt_no_face_detected);
        }
    }

    /**
     * Each key must split on "_" into at least three parts, with a numeric third part. If not, the
     * sort throws.
     */
    private void getBestImage(HashMap<String, ImageInfo> imageMap) {
        if (imageMap == null || imageMap.isEmpty()) {
            return;
        }
        // 将Map的entrySet转换为List
        List<Map.Entry<String, ImageInfo>> entryList = new ArrayList<>(imageMap.entrySet());
        // 按key中第三段的得分降序排列
        Collections.sort(entryList, (entry1, entry2) -> {
            String[] parts1 = entry1.getKey().split("_");
            Float score2 = Float.valueOf(entry2.getKey().split("_")[2]);
            Float score1 = Float.valueOf(parts1[2]);
            // Comparing score2 to score1 sorts in descending order: keys "x_y_0.8" and "x_y_0.9"
            // put "x_y_0.9" first.
            return score2.compareTo(score1);
        });
        // After sorting, index 0 holds the highest score.
        String base64 = entryList.get(0).getValue().getBase64();
        // Pauses detection while the server request is in flight; success finishes the activity
        // and failure goes through detectFail.
        onPause();
        FaceRequest.faceCompare(base64, success -> {
            if (success) {
                authSuccess();
            } else {
                detectFail(R.string.txt_recognition_fail);
            }
        });
    }

    private void detectFail(int stringResId) {
        // The count is incremented before the check, so it includes the current failure.
        if (authCount.incrementAndGet() >= AUTH_TIME) {
            authFail();
        } else {
            showTip(stringResId);
        }
    }

    private void authSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void authFail() {
        // Posts setting the result and finishing to the UI thread with no delay.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            setResult(RESULT_CANCELED);
            finish();
        }, 0);
    }

    private void showTip(int stringResId) {
        // The dialog cannot be cancelled. Confirm resumes detection, and cancel ends with
        // RESULT_CANCELED whatever the count.
        new MaterialAlertDialogBuilder(this)
                .setTitle(com.renrirex.xm.utils.R.string.tips)
                .setMessage(getString(stringResId) + getString(R.string.txt_continue_detect))
                .setCancelable(false)
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> onResume())
                .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> authFail())
                .show();
    }
}
