/*
 * Shows a chosen image file in a full-screen dialog and scans it once for barcodes with ML Kit.
 * The file is loaded twice: through Glide for display and as a bitmap for detection. On success
 * the barcodes reach the caller's listener 500 ms later on the UI thread. On failure the dialog
 * closes with a toast and the listener is not called.
 */
package com.renrirex.feature.common.scan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.renrirex.xm.base.R;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ImageUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.util.List;

public class ImageScanCodeDialog extends DialogFragment {
    private static final String TAG = "ImageScanCodeDialog";

    private final File selectImage;
    private final OnSuccessListener<List<Barcode>> successListener;

    public ImageScanCodeDialog(File selectImage, OnSuccessListener<List<Barcode>> successListener) {
        this.selectImage = selectImage;
        this.successListener = successListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bw_full_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(com.renrirex.feature.common.R.layout.dialog_image_scan_code, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        AppCompatImageView imageView = view.findViewById(com.renrirex.feature.common.R.id.dg_image_scan_code_image);
        Glide.with(requireActivity())
                .load(selectImage)
                .apply(new RequestOptions().centerInside())
                .into(imageView);
        try {
            // Rotation 0 is passed because the bitmap is scanned as it was decoded from the file.
            InputImage inputImage = InputImage.fromBitmap(ImageUtils.getBitmap(selectImage), 0);
            // A new client is created for each dialog and is closed in both the success and the
            // failure listener.
            BarcodeScanner scanner = BarcodeScanning.getClient();
            scanner.process(inputImage)
                    .addOnSuccessListener(barcodes ->
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                // An empty result dismisses the dialog and shows a toast, but
                                // execution continues, so the listener still receives the empty
                                // list and the scanner is closed.
                                if (barcodes.isEmpty()) {
                                    ToastUtils.showShort(com.renrirex.feature.common.R.string.not_recognized);
                                    dismiss();
                                }
                                successListener.onSuccess(barcodes);
                                scanner.close();
                            }, 500L))
                    .addOnFailureListener(e -> {
                        dismiss();
                        scanner.close();
                        ToastUtils.showShort(com.renrirex.feature.common.R.string.recognition_fail);
                    });
        } catch (Exception e) {
            XLog.e(TAG, "scan image fail", e);
        }
    }
}
