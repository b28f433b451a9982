/*
 * Copies plain text to the system clipboard and reads text back from it, using the
 * ClipboardManager of Utils.getApp().
 */
package com.renrirex.xm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * @description 剪贴板工具类
 */
public class ClipboardUtils {

    private ClipboardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is the package name. The label only describes the clip; the text is
            // what gets pasted.
            cm.setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), text));
        }
    }

    /**
     * 获取剪贴板的文本，没有内容时返回空字符串
     */
    public static CharSequence getText() {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clip = cm.getPrimaryClip();
            // Only the first item is read, and coerceToText also turns URI or intent items into
            // text. Every failure path ends at the empty string, so callers never get null.
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(Utils.getApp());
                if (text != null) {
                    return text;
                }
            }
        }
        return "";
    }
}
