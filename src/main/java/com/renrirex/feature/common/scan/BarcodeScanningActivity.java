/*
 * Scans QR codes and barcodes, either live from the back camera or from one picture chosen in the
 * album, and hands the raw value back to the caller. After the camera permission is granted, the
 * camera provider is fetched asynchronously, and a preview plus an image analysis use case are
 * bound to this activity's lifecycle. Every analysed frame goes to the current imageProcessor,
 * which reports decoded codes to onScanResult. A single code finishes the activity at once, while
 * several codes switch the page into a choose-one state that restartScan leaves by installing a
 * fresh processor. finishWithResult is the only path that sets RESULT_OK.
 */
package com.renrirex.feature.common.scan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.scan.barcodescanner.BarcodeScannerProcessor;
import com.renrirex.feature.common.scan.dialog.ImageScanCodeDialog;
import com.renrirex.feature.common.scan.utils.PreferenceUtils;
import com.renrirex.feature.common.scan.utils.VisionImageProcessor;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.utils.PermissionUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码页面：相机实时识别二维码/条码，也可以从相册选择图片识别。
 * 识别到一个码直接返回；识别到多个码时在预览上标出，由用户点选。
 * 结果通过 "scan_result" 返回给调用方，取消返回 RESULT_CANCELED。
 */
public class BarcodeScanningActivity extends AppCompatActivity {
    private static final String TAG = "BarcodeScanning";

    private final RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);

    private PreviewView previewView;
    private GraphicOverlay graphicOverlay;
    private AppCompatTextView tvFlashlight;
    private AppCompatTextView tvTips;
    private AppCompatTextView tvSelectResultTips;
    private AppCompatTextView tvCancel;

    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private VisionImageProcessor imageProcessor;
    private boolean torchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanning);
        previewView = findViewById(R.id.ac_scan_preview_view);
        graphicOverlay = findViewById(R.id.ac_scan_graphic_overlay);
        tvFlashlight = findViewById(R.id.ac_scan_tv_flashlight);
        tvTips = findViewById(R.id.ac_scan_tv_tips);
        tvSelectResultTips = findViewById(R.id.ac_scan_tv_select_result_tips);
        tvCancel = findViewById(R.id.ac_scan_tv_cancel);
        AppCompatImageView ivBack = findViewById(R.id.ac_scan_iv_back);
        AppCompatImageView ivImageScan = findViewById(R.id.ac_scan_iv_image_scan);

        ivBack.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // 多个结果时取消选择，重新扫描
        tvCancel.setOnClickListener(v -> restartScan());
        tvFlashlight.setOnClickListener(v -> switchFlashlight());
        ivImageScan.setOnClickListener(v -> openAlbum());

        // 没有相机时只能从相册选择图片识别
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            XLog.w(TAG, "no camera");
            return;
        }
        PermissionUtils.checkAndRequestCamera(permissionLauncher, granted -> {
            if (granted) {
                // A denied permission leaves the page without a preview, and only album scanning
                // remains.
                startCamera();
            }
        });
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so binding happens on the main thread. Any
        // failure to get the provider is only logged.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                bindCameraUseCases();
            } catch (Exception e) {
                XLog.e(TAG, "open camera fail", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindCameraUseCases() {
        // The provider arrives asynchronously, so the activity may already be finishing by then.
        // Binding at that point would attach a camera to a closing page.
        if (cameraProvider == null || isFinishing()) {
            return;
        }
        // Unbinding first keeps repeated calls from binding a second set of use cases.
        cameraProvider.unbindAll();

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
        Size targetResolution = PreferenceUtils.getCameraXTargetResolution(this);
        if (targetResolution != null) {
            // Without a stored preference, CameraX picks the resolution.
            builder.setTargetResolution(targetResolution);
        }
        ImageAnalysis analysis = builder.build();
        imageProcessor = createProcessor();
        analysis.setAnalyzer(ContextCompat.getMainExecutor(this), imageProxy -> {
            try {
                // The field is read on every frame, so the processor swapped in by restartScan
                // takes over from the next frame.
                imageProcessor.processImageProxy(imageProxy, graphicOverlay);
            } catch (Exception e) {
                // CameraX stops delivering frames while a proxy stays open, so the proxy is closed
                // here when processing throws.
                imageProxy.close();
                XLog.e(TAG, "process image fail", e);
            }
        });

        camera = cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
        // The flashlight button is shown only when the bound camera reports a flash unit.
        tvFlashlight.setVisibility(camera.getCameraInfo().hasFlashUnit() ? View.VISIBLE : View.GONE);
    }

    private VisionImageProcessor createProcessor() {
        return new BarcodeScannerProcessor(this, this::onScanResult);
    }

    /**
     * 实时识别的结果（整帧的码），或点选的某一个码
     */
    private void onScanResult(List<Barcode> barcodes) {
        if (barcodes == null || barcodes.isEmpty()) {
            return;
        }
        if (barcodes.size() == 1) {
            finishWithResult(barcodes.get(0).getRawValue());
            return;
        }
        // 多个码：处理器已停止，预览上标出圆点等待用户点选
        tvTips.setVisibility(View.GONE);
        tvSelectResultTips.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
    }

    private void restartScan() {
        tvSelectResultTips.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        graphicOverlay.clear();
        // 出现多个结果时处理器已停止（不能重启），换一个新的
        if (imageProcessor != null) {
            // A new processor is created only when one already exists, that is, once the camera
            // has been bound. Without binding, no analyzer exists to use it.
            imageProcessor = createProcessor();
        }
    }

    private void switchFlashlight() {
        // camera stays null until binding succeeds, so the button does nothing before then.
        if (camera == null) {
            return;
        }
        torchOn = !torchOn;
        // torchOn tracks only the requested state. The result of enableTorch is not awaited.
        camera.getCameraControl().enableTorch(torchOn);
        tvFlashlight.setText(torchOn ? R.string.close_flashlight : R.string.open_flashlight);
    }

    /**
     * 从相册选择一张图片识别
     */
    private void openAlbum() {
        SelectorOptions options = new SelectorOptions();
        options.setMax(1);
        FeatureHelper.getPictureSelectorModel(this, options)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        String path = media.getAvailablePath();
                        // A content URI is not a file system path, so the real path is taken
                        // instead for the File passed on.
                        if (PictureMimeType.isContent(path)) {
                            path = media.getRealPath();
                        }
                        scanImage(new File(path));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void scanImage(File image) {
        new ImageScanCodeDialog(image, barcodes -> {
            // Only the first decoded code is used. An empty result leaves the page open.
            if (!barcodes.isEmpty()) {
                finishWithResult(barcodes.get(0).getRawValue());
            }
        }).show(getSupportFragmentManager(), "ImageScanCodeDialog");
    }

    private void finishWithResult(String value) {
        // Live scanning can report again before the activity closes. This check keeps a second
        // result from being set after finish.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(ScanQRProvider.SCAN_RESULT, value);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止仍在绘制层上的圆点动画
        graphicOverlay.clear();
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }
}
