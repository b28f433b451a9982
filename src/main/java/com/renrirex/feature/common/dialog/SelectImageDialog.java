/*
 * Answers a WebView file chooser request with an array of Uris, or null, through a callback, using
 * a bottom sheet of camera, album and file options. The constructor turns the request's accept
 * types into MIME types and sets the multiple and canSelectFile flags. onStart may skip the sheet
 * and open the camera or the document picker at once. Each route goes through a permission check
 * on the shared launcher and then a camera, picture selector or document launcher. Results and
 * cancellations all pass through callback(), which invokes the callback and dismisses the sheet.
 */
package com.renrirex.feature.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renrirex.feature.common.BR;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.databinding.DialogSelectImageBinding;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.OpenDocumentLauncher;
import com.renrirex.xm.launcher.OpenMultipleDocumentsLauncher;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.TakePictureLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageDialog extends BottomSheetDialogFragment {
    private static final String TAG = "SelectImageDialog";

    /**
     * Handles the permission requests for all three actions; the other launchers each serve one
     * kind of pick.
     */
    private final RequestPermissionLauncher launcher = new RequestPermissionLauncher(this);
    private final TakePictureLauncher cameraLauncher = new TakePictureLauncher(this);
    private final OpenDocumentLauncher documentLauncher = new OpenDocumentLauncher(this);
    private final OpenMultipleDocumentsLauncher multipleDocumentsLauncher = new OpenMultipleDocumentsLauncher(this);

    private final Listener mListener;
    private final Callback1<Uri[]> callback;
    /**
     * Cleared in onStart after the first automatic launch, so later onStart calls show the sheet
     * instead of launching again.
     */
    private WebChromeClient.FileChooserParams fileChooserParams;

    private final String[] acceptTypes;
    /**
     * Set when any accept type is empty or a wildcard, or resolves to a non-image MIME type;
     * onStart uses it to prefer the document picker over the camera.
     */
    private boolean canSelectFile = false;
    private boolean multiple = false;

    /**
     * Used when the system recreates the sheet (rotation, process restore). The chooser and its
     * callback did not survive, so onStart closes the sheet at once.
     */
    public SelectImageDialog() {
        callback = null;
        acceptTypes = new String[0];
        mListener = new Listener();
    }

    public SelectImageDialog(WebChromeClient.FileChooserParams params, Callback1<Uri[]> callback) {
        fileChooserParams = params;
        this.callback = callback;

        List<String> types = new ArrayList<>();
        // Multiple mode chooses the multi-document launcher and leaves the album selector without
        // a limit of one.
        if (params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            multiple = true;
        }
        for (String type : params.getAcceptTypes()) {
            // 无类型限制
            if (type.isEmpty() || "*/*".equals(type)) {
                types.clear();
                types.add("*/*");
                canSelectFile = true;
                break;
            } else {
                // .jpg 这种后缀参数也是可以识别的
                String mimeType = "";
                // Known MIME types are kept as they are; otherwise the dots are stripped and the
                // rest is tried as an extension, so ".pdf" is looked up as "pdf".
                if (MimeTypeMap.getSingleton().hasMimeType(type)) {
                    mimeType = type;
                } else if (MimeTypeMap.getSingleton().hasExtension(type.replaceAll("\\.", ""))) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.replaceAll("\\.", ""));
                }
                // A type the map knows neither as a MIME type nor as an extension leaves mimeType
                // as "", which holds no "image" and so still sets canSelectFile; ".jpg" maps to an
                // image type and leaves it unchanged.
                if ((mimeType != null) && !type.contains("image") && !mimeType.contains("image")) {
                    canSelectFile = true;
                }
                types.add(mimeType);
            }
        }
        // Types that could not be resolved are kept as empty strings in this array.
        acceptTypes = types.toArray(new String[0]);

        mListener = new Listener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);

        DialogSelectImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_select_image, null, false);
        // The layout reaches the actions only through this listener variable.
        binding.setVariable(BR.listener, mListener);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated instance has no callback to answer, so it closes before any launch.
        if (callback == null) {
            dismiss();
            return;
        }

        if (fileChooserParams != null) {
            // Capture without any file types opens the camera, and file types open the document
            // picker; in any other case the sheet stays up for the user to choose.
            if (fileChooserParams.isCaptureEnabled() && !canSelectFile) {
                mListener.openCamera.execute();
                XLog.i(TAG, "openCamera");
            } else if (canSelectFile) {
                mListener.selectFile.execute();
                XLog.i(TAG, "openDocument");
            }
            fileChooserParams = null;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing the sheet by hand still answers the chooser, with null.
        callback(null);
    }

    public class Listener {

        /**
         * The sheet is hidden rather than dismissed, so the fragment stays attached to receive the
         * launcher result; the camera opens only when state is true, and the last lambda answers
         * null.
         */
        public BindingAction openCamera = new BindingAction(() -> PermissionUtils.checkAndRequestCamera(launcher, (state) -> {
            requireDialog().hide();
            if (state) {
                openCamera();
            }
        }, () -> callback(null)));

        public BindingAction openAlbum = new BindingAction(() -> PermissionUtils.checkAndRequestReadExternal(launcher, (state) -> {
            requireDialog().hide();
            if (state) {
                openAlbum();
            }
        }, () -> callback(null)));

        /**
         * Picks documents limited to acceptTypes; the multi-document list is copied into an array,
         * a single Uri is wrapped in a one-element array, and a null result becomes null.
         */
        public BindingAction selectFile = new BindingAction(() -> PermissionUtils.checkAndRequestReadExternal(launcher, (state) -> {
            requireDialog().hide();
            if (state) {
                if (multiple) {
                    multipleDocumentsLauncher.launch(acceptTypes, list -> {
                        if (list != null) {
                            callback(list.toArray(new Uri[0]));
                        } else {
                            callback(null);
                        }
                    });
                } else {
                    documentLauncher.launch(acceptTypes, uri -> {
                        if (uri != null) {
                            callback(new Uri[]{uri});
                        } else {
                            callback(null);
                        }
                    });
                }
            }
        }, () -> callback(null)));

        /**
         * Explicit cancel from the sheet reports null and closes it.
         */
        public BindingAction cancel = new BindingAction(() -> callback(null));
    }

    private void openCamera() {
        // The captured photo's Uri comes back as a one-element array; no photo becomes null.
        cameraLauncher.launch(uri -> {
            if (uri != null) {
                callback(new Uri[] { uri });
            } else {
                callback(null);
            }
        });
    }

    private void openAlbum() {
        SelectorOptions options = new SelectorOptions();
        // Single-choice requests cap the album at one picture; in multiple mode the
        // SelectorOptions defaults apply.
        if (!multiple) {
            options.setMax(1); // 最多选择一张图片
        }
        FeatureHelper.getPictureSelectorModel(requireActivity(), options)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Uri[] uris = new Uri[result.size()];
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            String availablePath = media.getAvailablePath();
                            // A content Uri is passed on as is unless the item was cropped or
                            // compressed; those items, and any with a plain path, are converted
                            // from their file path with FileUtils.formFile.
                            if (PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed()){
                                uris[i] = Uri.parse(availablePath);
                            } else {
                                uris[i] = FileUtils.formFile(new File(availablePath));
                            }
                        }
                        callback(uris);
                    }

                    @Override
                    public void onCancel() {
                        callback(null);
                    }
                });
    }

    /**
     * Each result path ends here: the callback is skipped when absent, and requireDialog throws if
     * the dialog is already gone.
     */
    private void callback(Uri[] value) {
        if (callback != null) {
            callback.invoke(value);
        }
        requireDialog().dismiss();
    }
}
