/*
 * Shows a bottom sheet of extra actions for an HTML page, built from dialog_html_more with the
 * common bottom_dialog style. onCreateDialog inflates the view and hands it to initView, which
 * connects the cancel and feedback rows to the public BindingAction fields. Feedback opens the app
 * registered under APP_CODE_FEEDBACK and then closes the sheet.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.feature.appstore.utils.AppstoreConstants;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.common.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * html 功能弹窗
 */
public class HtmlFeatureDialog extends BottomSheetDialogFragment {
    public HtmlFeatureDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        // The view is inflated with a null parent because the dialog supplies the container once
        // setContentView runs.
        View content = LayoutInflater.from(requireContext()).inflate(com.renrirex.feature.appstore.R.layout.dialog_html_more, null, false);
        dialog.setContentView(content);
        initView(content);

        return dialog;
    }

    private void initView(View content) {
        // The click listeners call the same actions the fields expose, so code clicks and direct
        // calls behave the same.
        content.findViewById(com.renrirex.feature.appstore.R.id.html_more_tv_cancel).setOnClickListener(v -> cancel.execute());

        //跳转反馈
        View feedbackView = content.findViewById(com.renrirex.feature.appstore.R.id.dialog_feature_ll_feedback);
        feedbackView.setOnClickListener(v -> feedback.execute());
    }

    public BindingAction cancel = new BindingAction(() -> dismiss());

    //跳转反馈
    public BindingAction feedback = new BindingAction(() -> {
        //进行跳转feedback
        AccessAppHelper.openApp(requireActivity(), AppstoreConstants.APP_CODE_FEEDBACK);
        // The sheet is dismissed after openApp returns, whether or not the app opened.
        dismiss();
    });

    //收藏
    public BindingAction collect = new BindingAction(() -> {
    });

    //重新加载
    public BindingAction reload = new BindingAction(() -> {
    });
}
