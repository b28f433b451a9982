/*
 * Wraps an OpenDocument launcher so callers pass MIME types and receive the single chosen Uri
 * through a Callback1.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * @Description: 选择单个文件
 */
public class OpenDocumentLauncher {

    private final XActivityResultLauncher<String[], Uri> launcher;

    public OpenDocumentLauncher(ActivityResultCaller caller) {
        launcher = new XActivityResultLauncher<>(caller, new ActivityResultContracts.OpenDocument());
    }

    /**
     * @param mimeTypes 可选的文件类型，如 image/*
     * @param callback  选中文件的Uri，取消时为null
     */
    public void launch(String[] mimeTypes, Callback1<Uri> callback) {
        // callback must not be null, because the method reference dereferences it here, before
        // launching.
        launcher.launch(mimeTypes, callback::invoke);
    }
}
