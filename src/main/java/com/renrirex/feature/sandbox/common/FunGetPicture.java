/*
 * Returns images to the JavaScript caller as base64 JPEG data URIs under the images key. The type
 * parameter picks the source: the camera, the album selector, or a dialog that offers both. On
 * every path each picked file is first compressed to the requested size, then decoded to a bitmap
 * and base64-encoded with PREFIX in front. Results and failures go back through loadSuccess and
 * loadFail. The camera and permission launchers have to be created from the ActivityResultCaller
 * at construction time.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.TakePictureLauncher;
import com.renrirex.xm.launcher.XActivityResultCallerKt;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ImageUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>
 * From selector and camera,
 * their results are compressed images.
 */
public class FunGetPicture extends BSMJSPlugin {
    /**
     * Every returned image string starts with this prefix, even though the bytes come from
     * ImageUtils.bitmapToBase64.
     */
    private static final String PREFIX = "data:image/jpeg;base64,";
    private static final String KEY_IMAGES = "images";

    static final String PARAM_TYPE = "type";
    static final String PARAM_COMPRESSION = "compression";
    /**
     * Read only for the album source, where it caps how many images the selector allows.
     */
    static final String PARAM_MAX = "maxImagesCount";

    static final int TYPE_CAMERA = 1;
    static final int TYPE_ALBUM = 2;
    static final int TYPE_CAMERA_AND_ALBUM = 3;

    /**
     * Held weakly, so the plugin does not keep the activity reachable. Every get() here assumes
     * the activity is still alive when a dialog or callback needs it.
     */
    private final WeakReference<FragmentActivity> mActivity;
    /**
     * Target size passed to ImageUtils.compressImageToSize. The callbacks read this field when
     * they run, so the value set by the latest execute call is the one they use.
     */
    private int compression = 512;
    /**
     * Registered in the constructor, because activity-result launchers must be created from the
     * caller before they are used.
     */
    private final TakePictureLauncher cameraLauncher;

    public FunGetPicture(ActivityResultCaller caller) {
        super(MethodsCommon.FUN_GET_PICTURE, R.string.fun_get_picture);
        mActivity = new WeakReference<>(XActivityResultCallerKt.getActivity(caller));
        cameraLauncher = new TakePictureLauncher(caller);
    }

    @Override
    public void execute(Context context, JSONObject params) {

        // An absent or non-numeric type falls back to the album source. Any unknown number, such
        // as 7, falls through to the dialog case.
        int type = params.optInt(PARAM_TYPE, TYPE_ALBUM);
        compression = params.optInt(PARAM_COMPRESSION, 512);

        switch (type) {
            case TYPE_CAMERA:
                openCamera();
                break;

            case TYPE_ALBUM:
                SelectorOptions options = new SelectorOptions();
                // optInt returns 0 when maxImagesCount is missing, and that 0 is passed to the
                // selector as is.
                options.setMax(params.optInt(PARAM_MAX));
                options.setCompression(compression);
                openAlbum(options);
                break;

            case TYPE_CAMERA_AND_ALBUM:
            default:
                openDialog();
                break;
        }
    }

    /**
     * Shows SelectImageDialog with image-only, multi-select parameters. Each Uri it returns is
     * resolved to a file path, compressed, and base64-encoded in selection order.
     */
    private void openDialog() {
        Callback1<Uri[]> callback = (Uri[] results) -> {
            // choose finish
            ArrayList<String> list = new ArrayList<>();
            // A null result array still reports success, with an empty images array rather than a
            // failure.
            if (results != null) {
                    for (Uri result : results) {
                        String path = ImageUtils.compressImageToSize(FileUtils.getFilePathFromURI(mActivity.get(), result), compression);
                        list.add(PREFIX + ImageUtils.bitmapToBase64(ImageUtils.getBitmap(path)));
                    }
            }
            loadSuccess(KEY_IMAGES, list.toArray());
        };

        // The tag identifies the dialog in the activity's fragment manager.
        new SelectImageDialog(new FileChoose(), callback)
                .show(mActivity.get().getSupportFragmentManager(),
                        "SelectImageDialog");
    }

    private void openCamera() {

        // The camera permission is checked or requested first. A denial ends the call with
        // missing_camera_permissions, and the camera is never launched.
        PermissionUtils.checkAndRequestCamera(permissionLauncher, granted -> {
            if (granted) {
                // The photo is written to a fresh temporary file. Its path is read back after
                // capture, because the launcher only reports a boolean.
                File tmpImgFile = FileUtils.createTmpImgFile();
                Uri uri = FileUtils.formFile(tmpImgFile);
                cameraLauncher.launch(uri, result -> {
                    if (result) {
                        String path = ImageUtils.compressImageToSize(tmpImgFile.getPath(), compression);
                        // The camera path always yields a single-element array.
                        loadSuccess(KEY_IMAGES, new String[]{PREFIX + ImageUtils.bitmapToBase64(ImageUtils.getBitmap(path))});
                    } else {
                        // A false result, for example when the user backs out of the camera, is
                        // reported as a user cancel.
                        loadFail(R.string.user_cancel);
                    }
                });
            } else {
                loadFail(R.string.missing_camera_permissions);
            }
        });

    }

    /**
     * Opens the picture selector built from the given options. Each selected LocalMedia is turned
     * into a compressed base64 data URI and returned as one array in selection order.
     */
    private void openAlbum(SelectorOptions selectorOptions) {
        FeatureHelper.getPictureSelectorModel(mActivity.get(), selectorOptions)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);
                            // A cropped or compressed entry is used as its available path without
                            // conversion. Only an untouched content URI is resolved to a file
                            // path.
                            String path = localMedia.getAvailablePath();
                            // path maybe is like content://xxxxx/xx
                            if (PictureMimeType.isContent(path)
                                    && !localMedia.isCut()
                                    && !localMedia.isCompressed()) {
                                // to file path
                                path = FileUtils.getFilePathFromURI(mActivity.get(), Uri.parse(path));
                            }
                            // Compression runs on every entry, including entries the selector
                            // already compressed.
                            list.add(PREFIX + ImageUtils.bitmapToBase64(ImageUtils.getBitmap(ImageUtils.compressImageToSize(path, compression))));
                        }
                        loadSuccess(KEY_IMAGES, list.toArray());
                    }

                    @Override
                    public void onCancel() {
                        loadFail(R.string.user_cancel);
                    }
                });
    }

    private static class FileChoose extends WebChromeClient.FileChooserParams {


        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public CharSequence getTitle() {
            return "图片";
        }

        @Override
        public String getFilenameHint() {
            return "";
        }

        @Override
        public Intent createIntent() {
            return null;
        }

        @Override
        public int getMode() {
            return MODE_OPEN_MULTIPLE;
        }
    }

}
