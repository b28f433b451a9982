/*
 * Hands the preview's edit action to a crop activity through the com.android.camera.action.CROP
 * intent. Each edit writes to a new CROP_-prefixed JPEG in the output directory given to the
 * constructor. The result comes back to the selector fragment under the requestCode it supplied.
 */
package com.renrirex.feature.common.selector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.renrirex.xm.utils.FileUtils;

import java.io.File;

/**
 * 预览页“编辑”：用系统裁剪页面编辑图片，结果写入沙盒目录并由选择器按 requestCode 接收
 */
public class MeOnMediaEditInterceptListener implements OnMediaEditInterceptListener {

    private final String outputCropPath;
    private final Bundle options;

    public MeOnMediaEditInterceptListener(String outputCropPath, Bundle options) {
        this.outputCropPath = outputCropPath;
        this.options = options;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
        String currentEditPath = currentLocalMedia.getAvailablePath();
        Uri inputUri = PictureMimeType.isContent(currentEditPath) || PictureMimeType.isHasHttp(currentEditPath)
                ? Uri.parse(currentEditPath)
                : FileUtils.formFile(new File(currentEditPath));
        File outputFile = new File(outputCropPath, DateUtils.getCreateFileName("CROP_") + ".jpeg");
        Uri outputUri = FileUtils.formFile(outputFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        // The options go in before EXTRA_OUTPUT, so the output URI wins if the bundle carries the
        // same key.
        intent.putExtras(options);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }
}
