package com.renrirex.xm.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.renrirex.xm.log.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @description 图片工具类
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";
    /**
     * 压缩时解码的最大边长，避免大图解码占用过多内存
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private ImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Bitmap getBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 文件能否解码为图片
     */
    public static boolean isImage(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * bitmap以JPEG（质量100）编码后转Base64（不换行），bitmap为null返回空字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把图片压缩为不超过maxSizeKb的JPEG：先降低质量，质量到10仍超出时缩小尺寸
     *
     * @param filePath  原图路径
     * @param maxSizeKb 目标大小（KB）
     * @return 压缩后文件的路径（缓存目录），失败返回原路径
     */
    public static String compressImageToSize(String filePath, int maxSizeKb) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_DECODE_SIZE || options.outHeight / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        long maxBytes = Math.max(1, maxSizeKb) * 1024L;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        while (out.size() > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bitmap.recycle();
            bitmap = scaled;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dir = new File(Utils.getApp().getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            return filePath;
        }
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            XLog.e(TAG, "compressImageToSize", e);
            return filePath;
        }
    }

    /**
     * 保存图片到相册（Pictures/dirName）
     *
     * @param bitmap   图片
     * @param dirName  相册目录名
     * @param format   编码格式
     * @param recycle  保存后是否回收bitmap
     * @return 是否成功
     */
    public static boolean save2Album(Bitmap bitmap, String dirName, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        String suffix = format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        String mimeType = "image/" + (format == Bitmap.CompressFormat.JPEG ? "jpeg" : suffix);
        String fileName = System.currentTimeMillis() + "." + suffix;
        boolean success = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dirName);
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                ContentResolver resolver = Utils.getApp().getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream os = resolver.openOutputStream(uri)) {
                        success = os != null && bitmap.compress(format, 100, os);
                    }
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                    if (!success) {
                        resolver.delete(uri, null, null);
                    }
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                File file = new File(dir, fileName);
                try (OutputStream os = new FileOutputStream(file)) {
                    success = bitmap.compress(format, 100, os);
                }
                if (success) {
                    // 通知相册扫描新文件
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    Utils.getApp().sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            XLog.e(TAG, "save2Album", e);
            success = false;
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return success;
    }
}
