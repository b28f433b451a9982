/*
 * Runs ML Kit barcode detection on the camera frames handed in by VisionProcessorBase and turns
 * the results into pulsing BarcodeGraphic markers on the overlay. onSuccess keeps only barcodes
 * whose bounding box lies wholly inside the overlay. As soon as one is kept it stops the
 * processor, then adds the markers and reports the kept barcodes to the ScanListener. The same
 * listener goes to every marker, so a later tap on one reports that single barcode again.
 */
package com.renrirex.feature.common.scan.barcodescanner;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renrirex.feature.common.scan.bean.AnalyzeResult;
import com.renrirex.feature.common.scan.utils.VisionProcessorBase;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Barcode detection processor for live camera frames.
 */
public class BarcodeScannerProcessor extends VisionProcessorBase<List<Barcode>> {

    private static final String TAG = "BarcodeProcessor";
    private final BarcodeScanner barcodeScanner;
    private final ScanListener scanListener;

    public BarcodeScannerProcessor(Context context, ScanListener listener) {
        super(context);
        scanListener = listener;
        // One client serves every frame. stop() closes it after the base shutdown, so later frames
        // are dropped before they reach it.
        barcodeScanner = BarcodeScanning.getClient();
    }

    @Override
    public void stop() {
        super.stop();
        barcodeScanner.close();
    }

    @Override
    public Task<List<Barcode>> detectInImage(InputImage image) {
        return barcodeScanner.process(image);
    }

    @Override
    protected void onSuccess(@NonNull AnalyzeResult<List<Barcode>> result, @NonNull GraphicOverlay graphicOverlay) {
        List<Barcode> barcodes = result.getResult();
        if (result.getResult().isEmpty()) {
            Log.v(MANUAL_TESTING_LOG, "No barcode has been detected");
            return;
        }
        int width = result.getBitmapWidth();
        int height = result.getBitmapHeight();
        // Bounding boxes are in bitmap pixels, so the overlay needs the source size before any
        // graphic maps them with translateX and translateY.
        graphicOverlay.setImageSourceInfo(width, height, /* isFlipped= */ false);
        List<GraphicOverlay.Graphic> graphicList = new ArrayList<>();
        List<Barcode> resultList = new ArrayList<>();
        for (int i = 0; i < barcodes.size(); ++i) {
            Barcode barcode = barcodes.get(i);
            if (barcode.getBoundingBox() == null) {
                continue;
            }
            BarcodeGraphic barcodeGraphic = new BarcodeGraphic(graphicOverlay, barcode, scanListener);
            if (checkGraph(graphicOverlay, barcodeGraphic)) {
                graphicList.add(barcodeGraphic);
                resultList.add(barcode);
            } else {
                // The graphic's constructor already started its endlessly repeating pulse
                // animation, so a rejected graphic is released to cancel it.
                barcodeGraphic.release();
            }
        }
        if (resultList.size() > 0) {
            //如果有结果回调,就终止检测
            stop();
        }
        graphicOverlay.addAll(graphicList);
        if (scanListener != null) {
            // Also called when every barcode was rejected, in which case the list is empty.
            scanListener.result(resultList);
        }
    }

    /**
     * Maps the box into overlay coordinates, swapping left and right when the mapping mirrors
     * them, and accepts it only if all edges lie within the overlay. On a 1080 by 1920 overlay, a
     * box mapped to left -10 fails, while one at 40..600 by 300..800 passes.
     */
    private boolean checkGraph(GraphicOverlay graphicOverlay, BarcodeGraphic graphic) {
        final int screenWidth = graphicOverlay.getWidth();
        final int screenHeight = graphicOverlay.getHeight();
        // Maps the barcode's bounding box into view coordinates.
        RectF rect = new RectF(graphic.barcode.getBoundingBox());
        rect.left = graphic.translateX(rect.left);
        rect.right = graphic.translateX(rect.right);
        //处理左边大  右边小的情况
        float left = Math.min(rect.left, rect.right);
        float right = Math.max(rect.left, rect.right);
        rect.left = left;
        rect.right = right;
        rect.top = graphic.translateY(rect.top);
        rect.bottom = graphic.translateY(rect.bottom);
        return !(rect.left < 0 || rect.right > screenWidth || rect.top < 0 || rect.bottom > screenHeight);
    }

    @Override
    protected void onFailure(@NonNull Exception e) {
        Log.e(TAG, "Barcode detection failed " + e);
    }

    public interface ScanListener {
        void result(List<Barcode> barcodes);
    }
}
