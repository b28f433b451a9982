/*
 * Builds the configuration pieces the picture selector needs. These are the window animation and
 * the main, title-bar and bottom-bar styles in a white theme, sandbox directories under the app's
 * external files directory, and the extras bundle for the crop intent. Every method is static and
 * returns a fresh object or path, so callers can change one result without affecting other
 * selector sessions.
 */
package com.renrirex.feature.common.selector;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.renrirex.feature.common.R;
import com.renrirex.xm.utils.Utils;

import java.io.File;

/**
 * PictureSelector 的界面样式、沙盒目录和编辑参数
 */
public class OptionsHelper {

    /**
     * 选择页进出动画：从底部进入，向底部退出
     */
    public static PictureWindowAnimationStyle getAnimStyle() {
        return new PictureWindowAnimationStyle(R.anim.activity_up_in_anim, R.anim.activity_down_out_anim);
    }

    /**
     * 白色主题，状态栏黑色字体
     */
    public static SelectMainStyle getMainStyle(Context context) {
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setStatusBarColor(Color.WHITE);
        mainStyle.setNavigationBarColor(Color.WHITE);
        mainStyle.setDarkStatusBarBlack(true);
        mainStyle.setMainListBackgroundColor(Color.WHITE);
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_oval_selected);
        mainStyle.setPreviewSelectBackground(R.drawable.base_radio_selector);
        // Selection text colors and the camera tile text share the app's default text color, while
        // the camera tile itself sits on a light gray background.
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        mainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        mainStyle.setAdapterCameraBackgroundColor(Color.parseColor("#F2F2F2"));
        mainStyle.setAdapterCameraTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        mainStyle.setPreviewBackgroundColor(Color.WHITE);
        return mainStyle;
    }

    public static TitleBarStyle getTitleBarStyle() {
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(Color.WHITE);
        titleBarStyle.setPreviewTitleBackgroundColor(Color.WHITE);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ic_left_arrow_black);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ic_left_arrow_black);
        titleBarStyle.setTitleTextColor(Color.BLACK);
        titleBarStyle.setTitleCancelTextColor(Color.BLACK);
        titleBarStyle.setDisplayTitleBarLine(true);
        return titleBarStyle;
    }

    public static BottomNavBarStyle getBottomNavBarStyle(Context context) {
        // One default text color is reused for the preview's selected text and for the editor and
        // original-image labels. Unselected preview text stays gray, and completion count tips are
        // turned off.
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        int textColor = ContextCompat.getColor(context, R.color.default_text_color);
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.WHITE);
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(Color.WHITE);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(Color.GRAY);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(textColor);
        bottomNavBarStyle.setBottomEditorTextColor(textColor);
        bottomNavBarStyle.setBottomOriginalTextColor(textColor);
        bottomNavBarStyle.setCompleteCountTips(false);
        return bottomNavBarStyle;
    }

    /**
     * 编辑（裁剪）输出目录
     */
    public static String getSandboxPath() {
        return getSandboxDir("Sandbox");
    }

    /**
     * 拍照输出目录，也是选择器查询的沙盒目录
     */
    public static String getSandboxCameraOutputPath() {
        return getSandboxDir("Camera");
    }

    private static String getSandboxDir(String name) {
        // Directories sit in the app-specific external files area, for example .../files/Camera.
        // mkdirs creates missing parents, and its result is not checked.
        File dir = new File(Utils.getApp().getExternalFilesDir(""), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 编辑参数：交给系统裁剪页面的附加参数
     */
    public static Bundle buildOptions(Context context) {
        // These extras are merged into the crop intent built by MeOnMediaEditInterceptListener,
        // before its EXTRA_OUTPUT.
        Bundle options = new Bundle();
        options.putString("crop", "true");
        options.putBoolean("scale", true);
        // With return-data false, the crop result is expected in the EXTRA_OUTPUT file rather than
        // as data in the result intent.
        options.putBoolean("return-data", false);
        options.putString("outputFormat", "JPEG");
        return options;
    }

    /**
     * 不支持编辑的类型
     */
    public static String[] getNotSupportCrop() {
        // A new array is returned on each call, so callers may modify it.
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }
}
