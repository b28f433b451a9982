/*
 * Builds intents and router calls for shared screens: the QR scanner, NFC, a host activity that
 * shows any CommonPage fragment, and pattern-lock settings and authentication pages run inside
 * that host. Each call picks the host activity and the route by whether the device is a tablet.
 * The file also sets up an image-only gallery picker whose single or multiple mode and counts come
 * from SelectorOptions.
 */
package com.renrirex.feature.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.feature.common.fragment.CommonFragmentActivityPad;
import com.renrirex.feature.common.nfc.NFCActivity;
import com.renrirex.feature.common.patternlock.PatternLockFragment;
import com.renrirex.feature.common.scan.BarcodeScanningActivity;
import com.renrirex.feature.common.selector.GlideEngine;
import com.renrirex.feature.common.selector.ImageFileCompressEngine;
import com.renrirex.feature.common.selector.MeOnMediaEditInterceptListener;
import com.renrirex.feature.common.selector.MeOnPermissionDeniedListener;
import com.renrirex.feature.common.selector.MeOnPermissionDescriptionListener;
import com.renrirex.feature.common.selector.MeOnSelectLimitTipsListener;
import com.renrirex.feature.common.selector.MeSandboxFileEngine;
import com.renrirex.feature.common.selector.OptionsHelper;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.utils.DeviceUtils;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

public class FeatureHelper {

  /*==============================scan===============================*/
  public static Intent getQRIntent(Context context) {
    return new Intent(context, BarcodeScanningActivity.class);
  }

  /*==============================nfc===============================*/
  public static Intent getNFCIntent(Context context) {
    return new Intent(context, NFCActivity.class);
  }

  /*==============================common===============================*/
  public static Intent getCommonFragmentIntent(Context context, CommonPage page) {
    Intent intent = new Intent(context, getCommonFragmentActivity());
    // The page travels as an extra under PAGE_DATA, and the host activity reads it back under the
    // same key.
    intent.putExtra(CommonFragmentActivity.PAGE_DATA, page);
    return intent;
  }

  public static void openCommonFragment(CommonPage page) {
    // Uses a route string instead of a class but the same PAGE_DATA key as the intent path, so
    // both entry points deliver the page the same way.
    XmRouter.to(getCommonFragmentRoute(), CommonFragmentActivity.PAGE_DATA, page);
  }

  private static String getCommonFragmentRoute() {
    // The same tablet check also drives getCommonFragmentActivity, so the route and the intent
    // path choose matching phone or pad hosts.
    if (DeviceUtils.isAndroidTablet()) {
      return "https://mobile.baowugroup.com/activity/common/fragment/pad";
    }
    return "https://mobile.baowugroup.com/activity/common/fragment";
  }

  private static Class<?> getCommonFragmentActivity() {
    if (DeviceUtils.isAndroidTablet()) {
      return CommonFragmentActivityPad.class;
    }
    return CommonFragmentActivity.class;
  }

  /*==============================gesture===============================*/
  public static final int AUTH_RESULT_FORGET_GESTURE = 8194;

  public static Intent getGestureSettingIntent(Context context) {
    // The settings page gets a fresh Bundle through setExtra. Anything the page held in its extra
    // before is replaced.
    CommonPage settingPage = new CommonPage(PatternLockFragment.class, R.string.title_gesture_password_settings);
    Bundle bundle = new Bundle();
    // lock type: settings
    bundle.putInt(PatternLockFragment.PATTERN_LOCK_TYPE, PatternLockFragment.PATTERN_LOCK_TYPE_SET);
    settingPage.setExtra(bundle);
    return getCommonFragmentIntent(context, settingPage);
  }

  public static Intent getGestureAuthIntent(Context context, String lock) {
    // setForbidKeyDownBack returns the page, which lets it chain in the assignment. The auth page
    // then writes into the bundle from getExtra rather than attaching a new one.
    CommonPage authPage = new CommonPage(PatternLockFragment.class, R.string.title_gesture_authentication)
        .setForbidKeyDownBack(true);
    // lock type: authentication
    authPage.getExtra().putInt(PatternLockFragment.PATTERN_LOCK_TYPE, PatternLockFragment.PATTERN_LOCK_TYPE_AUTH);
    // The lock string is stored unchanged for the fragment to check against. Bundle accepts a null
    // value here.
    authPage.getExtra().putString(PatternLockFragment.PATTERN_LOCK_STRING, lock);
    return getCommonFragmentIntent(context, authPage);
  }

  /*==============================Media selector===============================*/
  public static PictureSelectionModel getPictureSelectorModel(FragmentActivity activity) {
    // Uses a default SelectorOptions, so the max and min counts come from its defaults.
    return getPictureSelectorModel(activity, new SelectorOptions());
  }

  public static PictureSelectionModel getPictureSelectorModel(FragmentActivity activity, SelectorOptions options) {
    PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
    // The window animation, main, title bar and bottom bar styles all come from OptionsHelper; the
    // main and bottom styles depend on the activity.
    selectorStyle.setWindowAnimationStyle(OptionsHelper.getAnimStyle());
    selectorStyle.setSelectMainStyle(OptionsHelper.getMainStyle(activity));
    selectorStyle.setTitleBarStyle(OptionsHelper.getTitleBarStyle());
    selectorStyle.setBottomBarStyle(OptionsHelper.getBottomNavBarStyle(activity));

    // The edit interceptor gets the sandbox path and the edit options, both built from
    // OptionsHelper.
    MeOnMediaEditInterceptListener mediaEditInterceptListener = new MeOnMediaEditInterceptListener(
        OptionsHelper.getSandboxPath(), OptionsHelper.buildOptions(activity));
    // Only images are listed. A max above 1 picks multiple selection; for example max 1 gives
    // single mode, where isDirectReturnSingle returns as soon as one item is picked. Max and min
    // counts come straight from options. Camera output and the sandbox query use the same
    // OptionsHelper path. Cropping is skipped for the mime types OptionsHelper lists. The
    // selection and grid animation listeners are set to null.
    return PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofImage())
        .setSelectorUIStyle(selectorStyle)
        .setImageEngine(GlideEngine.createGlideEngine())
        .setCompressEngine(new ImageFileCompressEngine())
        .setSandboxFileEngine(new MeSandboxFileEngine())
        .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
        .setEditMediaInterceptListener(mediaEditInterceptListener)
        .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
        .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
        .isPageSyncAlbumCount(true)
        .setQueryFilterListener((LocalMedia media) -> false)
        // 单选和多选
        .setSelectionMode(options.getMax() > 1
            ? SelectModeConfig.MULTIPLE
            : SelectModeConfig.SINGLE)
        .isMaxSelectEnabledMask(true)
        .isDirectReturnSingle(true)
        .setMaxSelectNum(options.getMax())
        .setMinSelectNum(options.getMin())
        .setQuerySortOrder("")
        .setOutputCameraDir(OptionsHelper.getSandboxCameraOutputPath())
        .setQuerySandboxDir(OptionsHelper.getSandboxCameraOutputPath())
        .isDisplayTimeAxis(true)
        .isOnlyObtainSandboxDir(false)
        .isPageStrategy(true)
        .isOriginalControl(false)
        .isDisplayCamera(true)
        .setSkipCropMimeType(OptionsHelper.getNotSupportCrop())
        .isFastSlidingSelect(true)
        .isPreviewFullScreenMode(true)
        .isPreviewZoomEffect(true)
        .isPreviewImage(true)
        .setGridItemSelectAnimListener(null)
        .setSelectAnimListener(null);
  }
}
