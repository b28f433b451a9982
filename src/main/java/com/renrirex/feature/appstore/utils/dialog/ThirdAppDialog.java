/*
 * Builds a bottom sheet dialog from the dialog_re_login layout with the common bottom_dialog
 * style, then passes the view to initView. Back press and outside touches cannot close it.
 * Cancelable is turned off on both the dialog and the fragment, because DialogFragment copies its
 * own flag onto the dialog.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.common.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 第三方应用对话框
 */
public class ThirdAppDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        View content = getLayoutInflater().inflate(com.renrirex.feature.appstore.R.layout.dialog_re_login, null, false);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        initView(content);
        setCancelable(false);
        return dialog;
    }

    private void initView(View content) {

    }
}
