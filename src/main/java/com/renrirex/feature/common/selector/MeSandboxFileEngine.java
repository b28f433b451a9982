/*
 * Copies a selected media path into the app sandbox and reports the new path to the picture
 * selector.
 */
package com.renrirex.feature.common.selector;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * Android Q 以上把 content:// 图片复制到应用沙盒，得到可直接读取的文件路径
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            // The copy runs on the calling thread, and the callback is keyed by the original
            // srcPath. With no callback nothing is copied.
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}
