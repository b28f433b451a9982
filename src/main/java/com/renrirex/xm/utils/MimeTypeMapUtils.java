package com.renrirex.xm.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * @description 根据文件扩展名获取MimeType
 */
public class MimeTypeMapUtils {

    private MimeTypeMapUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 取url的扩展名（忽略?和#之后的部分）查询MimeType，查不到返回null
     */
    public static String getMimeTypeFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            // getFileExtensionFromUrl 遇到中文等字符会返回空，这里自己截取
            String path = url;
            int end = path.indexOf('#');
            if (end >= 0) path = path.substring(0, end);
            end = path.indexOf('?');
            if (end >= 0) path = path.substring(0, end);
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            if (dot > slash && dot >= 0) {
                extension = path.substring(dot + 1);
            }
        }
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
