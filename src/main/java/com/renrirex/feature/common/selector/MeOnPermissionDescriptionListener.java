/*
 * Adds an explanatory banner to the selector fragment's root view while a permission request is
 * shown, and removes it when the request ends. The banner is found again by its view tag. The tag
 * both prevents a second banner and lets onDismiss locate the one to remove.
 */
package com.renrirex.feature.common.selector;

import android.Manifest;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.renrirex.feature.common.R;

import java.util.Arrays;

/**
 * 申请权限时在页面顶部说明用途，申请结束后移除
 */
public class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

    @Override
    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
        View root = fragment.getView();
        // Only a ViewGroup root can host the banner, and an existing tagged view means one is
        // already showing.
        if (!(root instanceof ViewGroup) || root.findViewWithTag(TAG_EXPLAIN_VIEW) != null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) root;
        // 10 dp in pixels, for example 30 px at density 3. The same value pads the text and sets
        // the side margins.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                root.getResources().getDisplayMetrics());
        TextView tvPermissionTitle = new TextView(root.getContext());
        tvPermissionTitle.setTag(TAG_EXPLAIN_VIEW);
        tvPermissionTitle.setTextSize(14);
        tvPermissionTitle.setTextColor(Color.parseColor("#333333"));
        tvPermissionTitle.setPadding(padding, padding, padding, padding);
        tvPermissionTitle.setBackgroundResource(R.drawable.picture_selector_permission_desc_bg);
        if (Arrays.asList(permissionArray).contains(Manifest.permission.CAMERA)) {
            tvPermissionTitle.setText("相机权限使用说明\n用户拍照时需要使用相机");
        } else {
            tvPermissionTitle.setText("存储权限使用说明\n用户选择、保存图片时需要读取存储");
        }
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // In a FrameLayout the banner is pinned to the top, 60 dp down from the edge, with 10
            // dp side margins.
            params.setMargins(padding, padding * 6, padding, 0);
            viewGroup.addView(tvPermissionTitle, params);
        } else {
            // Other layouts get the banner appended as the last child with that layout's default
            // parameters.
            viewGroup.addView(tvPermissionTitle);
        }
    }

    @Override
    public void onDismiss(Fragment fragment) {
        View root = fragment.getView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        View explainView = root.findViewWithTag(TAG_EXPLAIN_VIEW);
        if (explainView != null) {
            ((ViewGroup) root).removeView(explainView);
        }
    }
}
