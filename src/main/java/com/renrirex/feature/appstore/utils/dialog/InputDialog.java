/*
 * Shows a Material alert dialog with a text field, optionally prefilled, and passes the typed text
 * to a callback. The callback's boolean decides whether the dialog closes, so invalid input can
 * keep it open. Clicks on both buttons go through the confirm and cancel actions. The positive
 * button's listener is replaced in onStart so the builder cannot close the dialog on its own. When
 * the fragment is recreated with saved state, it dismisses itself at once.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.DialogInputBinding;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * 输入对话框
 */
public class InputDialog extends DialogFragment {
    private final int titleResId;
    private final String content;
    private DialogInputBinding binding;
    private InputCallback inputCallback;
    private AlertDialog mDialog;

    /**
     * titleResId goes to setTitle. If content is null or empty, the field starts blank.
     * inputCallback may be null.
     */
    public InputDialog(int titleResId, String content, InputCallback inputCallback) {
        this.titleResId = titleResId;
        this.content = content;
        this.inputCallback = inputCallback;
    }

    /**
     * 重建（如旋转）时由系统调用：标题、内容和回调都已丢失，弹窗随即关闭
     */
    public InputDialog() {
        this(0, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state means the system recreated this fragment without its arguments.
        // setShowsDialog(false) stops a dialog from being shown before dismiss removes the
        // fragment.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    public interface InputCallback {
        //返回false则拦截，不消失弹窗
        boolean inputResult(String input);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_input, null, false);
        if (!TextUtils.isEmpty(content)) {
            binding.dialogInputEdit.setText(content);
            // Puts the cursor after the prefilled text, so "abc" gives position 3.
            binding.dialogInputEdit.setSelection(content.length());
        }
        mDialog = new MaterialAlertDialogBuilder(requireContext(), com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle(titleResId)
                .setView(binding.getRoot())
                .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> confirm.execute())
                .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> cancel.execute())
                .create();
        return mDialog;

    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, and its buttons only exist after that. For this reason,
        // styling happens here and not in onCreateDialog.
        // The positive button would always dismiss; confirm decides instead.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> confirm.execute());
        Button button = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(Color.GRAY);
        // Only the negative button is restyled, with gray text and the bg_dialog_html_more
        // background.
        button.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.bg_dialog_html_more));
    }

    /**
     * 确认
     */
    public BindingAction confirm = new BindingAction(() -> {
        // Without a callback, confirm closes the dialog and passes nothing.
        if (inputCallback != null) {
            // The text is read at click time, so edits made up to the click are included.
            String input = binding.dialogInputEdit.getEditableText().toString();
            //return: true,可执行dimiss,否则反之
            if (inputCallback.inputResult(input)) {
                dismiss();
            }
        } else {
            dismiss();
        }
    });

    /**
     * 取消
     */
    public BindingAction cancel = new BindingAction(() -> {
        dismiss();
    });
}
