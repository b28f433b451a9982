/*
 * Downloads an image from url into /sandbox under the given or generated name, checks that the
 * file is an image, and saves it to the album under the app name. The storage permission is
 * requested first. Both download failure and save failure reach the same boolean callback, which
 * turns the outcome into loadSuccess or loadFail with a string resource.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ImageUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.TimeUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * cache and save to album
 */
public class FunSavePictureToAlbum extends BSMJSPlugin {
    private static final String TAG = "FunSavePictureToAlbum";
    static final String PARAM_NAME = "name";
    static final String PARAM_URL = "url";

    public FunSavePictureToAlbum() {
        super(MethodsCommon.FUN_SAVE_PICTURE_TO_ALBUM, R.string.fun_save_picture_to_album);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_URL};
    }

    /**
     * When name is absent, the file is named from the current time in milliseconds plus .jpeg.
     */
    @Override
    public void execute(Context context, JSONObject params) {

        // name is not necessary
        String name = params.optString(PARAM_NAME, TimeUtils.getCurrentMillis() + ".jpeg");
        String url = params.optString(PARAM_URL);

        // All outcomes funnel through this single callback: true reports save_image_successfully,
        // false reports save_image_failed.
        Callback1<Boolean> callback = (isSucceed) -> {
            if (isSucceed) {
                loadSuccess(R.string.save_image_successfully);
            } else {
                loadFail(R.string.save_image_failed);
            }
        };

        PermissionUtils.checkAndRequest(PermissionDefine.WRITE_EXTERNAL_STORAGE, permissionLauncher, result -> {
            if (result) {
                downloadFile2Album(name, url, callback);
            } else {
                // On denial the user also sees a toast, in addition to the failure returned to the
                // caller.
                ToastUtils.showShort(com.renrirex.xm.utils.R.string.grant_external_storage_permission);
                loadFail(com.renrirex.xm.utils.R.string.grant_external_storage_permission);
            }
        });
    }

    /**
     * Rejects any file name that resolves outside /sandbox. It then downloads to /sandbox/fileName
     * and, on completion, decodes and saves the file.
     */
    private void downloadFile2Album(String fileName, String url, Callback1<Boolean> callback) {
        try {
            File baseDir = new File("/sandbox");
            String basePath = baseDir.getCanonicalPath() + File.separator;
            // The canonical path must stay under /sandbox/. For example, "a.jpeg" resolves to
            // /sandbox/a.jpeg and passes, while "../a.jpeg" resolves to /a.jpeg and is refused.
            if (!new File(baseDir, fileName).getCanonicalPath().startsWith(basePath)) {
                callback.invoke(false);
                return;
            }
            // Built from the same name that passed the check above, so the download target matches
            // the checked path.
            String filePath = "/sandbox/" + fileName;
            DownLoadObserver observer = new DownLoadObserver() {
                @Override
                protected void onProgress(int progress) {
                }

                @Override
                public void onError(Throwable e) {
                    callback.invoke(false);
                    XLog.e(TAG, "download failed", e);
                }

                @Override
                public void onComplete() {
                    File imageFile = FileUtils.getFileByPath(filePath);
                    // Anything the download produced that ImageUtils does not recognise as an
                    // image reports failure, and nothing is saved.
                    if (ImageUtils.isImage(imageFile)) {
                        Bitmap bitmap = ImageUtils.getBitmap(imageFile);
                        // Saves as JPEG into an album named after the app. The boolean returned by
                        // save2Album becomes the final result.
                        callback.invoke(ImageUtils.save2Album(bitmap, AppUtils.getAppName(), Bitmap.CompressFormat.JPEG, false));
                    } else {
                        callback.invoke(false);
                    }
                }
            };
            HttpManager.getInstance()
                    .download(filePath, url, observer);
        } catch (Exception e) {
            // Errors from canonical path resolution or from starting the download are logged and
            // reported as a failed save.
            XLog.e(TAG, "json", e);
            callback.invoke(false);
        }

    }


}
