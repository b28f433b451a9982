/*
 * Launches the camera through TakePicture in two ways. It either writes into a Uri the caller
 * gives and reports success as a boolean, or writes into a new temporary image file and reports
 * that file's Uri.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renrirex.xm.utils.FileUtils;

/**
 * @Description: 拍照，照片写入指定的Uri
 */
public class TakePictureLauncher {

    private final XActivityResultLauncher<Uri, Boolean> launcher;

    public TakePictureLauncher(ActivityResultCaller caller) {
        launcher = new XActivityResultLauncher<>(caller, new ActivityResultContracts.TakePicture());
    }

    /**
     * @param output   照片保存位置（需可被相机应用写入，如FileProvider的Uri）
     * @param callback 是否拍照成功
     */
    public void launch(Uri output, Callback1<Boolean> callback) {
        // A null result is reported as false.
        launcher.launch(output, result -> callback.invoke(Boolean.TRUE.equals(result)));
    }

    /**
     * 拍照到新建的临时文件
     *
     * @param callback 成功回调照片的Uri，失败或取消回调null
     */
    public void launch(Callback1<Uri> callback) {
        Uri uri = FileUtils.formFile(FileUtils.createTmpImgFile());
        // uri is captured before launching, so the callback hands back that same file's Uri on
        // success.
        launch(uri, success -> callback.invoke(success ? uri : null));
    }
}
