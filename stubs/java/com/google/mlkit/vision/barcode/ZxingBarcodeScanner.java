// Stand-in for ML Kit (com.google.mlkit: the served barcode-scanning 17.3.0 dies on its native
// barhopper library here): the scanner behind BarcodeScanning.getClient(). It turns the image
// upright, decodes every barcode in it with ZXing on its own worker thread, and answers through a
// play-services Task (listeners run on the main thread, as with ML Kit).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ZxingBarcodeScanner implements BarcodeScanner {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barcode-scanner");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean closed;

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new MlKitException("scanner is closed", MlKitException.UNAVAILABLE));
        }
        if (image == null) {
            return Tasks.forException(new MlKitException("image is null", MlKitException.INVALID_ARGUMENT));
        }
        return Tasks.call(executor, () -> decode(image));
    }

    @Override
    public void close() {
        closed = true;
        executor.shutdown();
    }

    private static List<Barcode> decode(InputImage image) throws MlKitException {
        LuminanceSource source;
        try {
            source = image.getBitmapInternal() != null
                    ? fromBitmap(image.getBitmapInternal(), image.getRotationDegrees())
                    : fromFrame(image.getByteArray(), image.getWidth(), image.getHeight(), image.getRotationDegrees());
        } catch (RuntimeException e) {
            throw new MlKitException("cannot read image: " + e.getMessage(), MlKitException.INVALID_ARGUMENT, e);
        }
        // No POSSIBLE_FORMATS hint is set, so every reader ZXing has is tried on each image,
        // whereas ML Kit lets the options narrow the formats.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
        Result[] results;
        try {
            results = reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
        List<Barcode> barcodes = new ArrayList<>(results.length);
        for (Result result : results) {
            barcodes.add(new Barcode(format(result.getBarcodeFormat()), result.getText(), box(result.getResultPoints())));
        }
        return barcodes;
    }

    private static LuminanceSource fromBitmap(Bitmap bitmap, int rotation) {
        Bitmap upright = bitmap;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = upright.getWidth();
        int height = upright.getHeight();
        int[] pixels = new int[width * height];
        upright.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    /** The luminance plane (the frame's first width*height bytes), turned upright. */
    private static LuminanceSource fromFrame(byte[] data, int width, int height, int rotation) {
        byte[] y = new byte[width * height];
        int outWidth = rotation == 90 || rotation == 270 ? height : width;
        int outHeight = rotation == 90 || rotation == 270 ? width : height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int x;
                int yy;
                switch (rotation) {
                    case 90:
                        x = height - 1 - row;
                        yy = col;
                        break;
                    case 180:
                        x = width - 1 - col;
                        yy = height - 1 - row;
                        break;
                    case 270:
                        x = row;
                        yy = width - 1 - col;
                        break;
                    default:
                        x = col;
                        yy = row;
                        break;
                }
                y[yy * outWidth + x] = data[row * width + col];
            }
        }
        return new PlanarYUVLuminanceSource(y, outWidth, outHeight, 0, 0, outWidth, outHeight, false);
    }

    /**
     * ML Kit's box covers the whole code, but here it only spans ZXing's result points: for a 1D
     * code these are the two ends of one scan line, so top equals bottom and the box has zero
     * height (y 120.0 gives floor 120 and ceil 120), and for a QR code they are the finder pattern
     * centres, so the box stops inside the code.
     */
    private static Rect box(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        int count = 0;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
            count++;
        }
        if (count == 0) {
            return null;
        }
        return new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    /**
     * ZXing formats that have no ML Kit constant, such as MAXICODE, RSS_14, RSS_EXPANDED and
     * UPC_EAN_EXTENSION, come back as FORMAT_UNKNOWN; ML Kit itself never reports those
     * symbologies.
     */
    private static int format(BarcodeFormat format) {
        switch (format) {
            case CODE_128:
                return Barcode.FORMAT_CODE_128;
            case CODE_39:
                return Barcode.FORMAT_CODE_39;
            case CODE_93:
                return Barcode.FORMAT_CODE_93;
            case CODABAR:
                return Barcode.FORMAT_CODABAR;
            case DATA_MATRIX:
                return Barcode.FORMAT_DATA_MATRIX;
            case EAN_13:
                return Barcode.FORMAT_EAN_13;
            case EAN_8:
                return Barcode.FORMAT_EAN_8;
            case ITF:
                return Barcode.FORMAT_ITF;
            case QR_CODE:
                return Barcode.FORMAT_QR_CODE;
            case UPC_A:
                return Barcode.FORMAT_UPC_A;
            case UPC_E:
                return Barcode.FORMAT_UPC_E;
            case PDF_417:
                return Barcode.FORMAT_PDF417;
            case AZTEC:
                return Barcode.FORMAT_AZTEC;
            default:
                return Barcode.FORMAT_UNKNOWN;
        }
    }
}
