/*
 * Compresses the images the picture selector hands over with Luban and reports, for each source,
 * the path of the compressed file. Compression runs asynchronously after launch(). Results arrive
 * one source at a time through the compress listener, which forwards them to the selector's
 * callback.
 */
package com.renrirex.feature.common.selector;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * PictureSelector 的压缩引擎（Luban），100KB 以下不压缩
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setRenameListener(filePath -> {
                    // Output names keep the source extension: for IMG_1.png the new name comes
                    // from DateUtils.getCreateFileName with the CMP_ prefix and ends in .png. A
                    // path without a dot gets .jpg.
                    int index = filePath.lastIndexOf(".");
                    String suffix = index != -1 ? filePath.substring(index) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + suffix;
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // 压缩失败时用原图
                        if (call != null) {
                            // A null compressed path is passed for the source that failed.
                            call.onCallback(source, null);
                        }
                    }
                })
                .launch();
    }
}
