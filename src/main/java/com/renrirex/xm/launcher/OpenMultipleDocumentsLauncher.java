/*
 * Wraps an OpenMultipleDocuments launcher so callers pass MIME types and receive the list of
 * chosen Uris through a Callback1.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.List;

/**
 * @Description: 选择多个文件
 */
public class OpenMultipleDocumentsLauncher {

    private final XActivityResultLauncher<String[], List<Uri>> launcher;

    public OpenMultipleDocumentsLauncher(ActivityResultCaller caller) {
        launcher = new XActivityResultLauncher<>(caller, new ActivityResultContracts.OpenMultipleDocuments());
    }

    /**
     * @param mimeTypes 可选的文件类型，如 image/*
     * @param callback  选中文件的Uri列表，取消时为空列表
     */
    public void launch(String[] mimeTypes, Callback1<List<Uri>> callback) {
        // callback must be non-null, since creating the method reference dereferences it
        // immediately.
        launcher.launch(mimeTypes, callback::invoke);
    }
}
