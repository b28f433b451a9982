/*
 * Asks the current user to re-enter their password in a bottom sheet that back press and outside
 * touches cannot close. It verifies the password by running a login. The tip text shows the user
 * ID from AccountManager. The Listener, bound as BR.listener, toggles password visibility and runs
 * the check. The sheet closes only when the login succeeds. A failure shows the returned message
 * and leaves the sheet open for another try.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.databinding.DialogReLoginBinding;
import com.renrirex.feature.common.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 重新登录对话框
 */
public class ReLoginDialog extends BottomSheetDialogFragment {
    private DialogReLoginBinding binding;

    public ReLoginDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), com.renrirex.feature.appstore.R.layout.dialog_re_login, null, false);
        binding.setVariable(BR.listener, new Listener());
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment copies its own cancelable flag onto the dialog, so the flag is turned off
        // here as well as on the dialog.
        setCancelable(false);

        binding.dialogReLoginTvTip.setText(getString(com.renrirex.feature.appstore.R.string.password_change_with_user, AccountManager.getUserId()));
        return dialog;
    }

    public class Listener {
        //切换密码显示/隐藏
        public BindingAction showPassword = new BindingAction(() -> {
            AppCompatEditText etPwd = binding.dialogReLoginEtPassword;
            // Only the exact hidden-password type switches to visible. Any other type, including
            // the visible one, switches to hidden.
            if (etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // The visibility_off icon is shown while the text is readable, and the visibility
                // icon while it is hidden.
                binding.dialogReLoginBtnPwdVisible.setBackgroundResource(com.renrirex.feature.appstore.R.drawable.ic_baseline_visibility_off_24);
            } else {
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.dialogReLoginBtnPwdVisible.setBackgroundResource(com.renrirex.feature.appstore.R.drawable.ic_baseline_visibility_24);
            }
            Editable content = etPwd.getEditableText();
            // Puts the cursor back at the end of the text after the type change.
            etPwd.setSelection(content.length());
        });

        //登陆操作(仅仅是为了校验密码通过)
        public BindingAction verify = new BindingAction(() -> {
            // Takes the login request from UserAPI and sets the typed password on it. All other
            // fields come from that request.
            LoginRequest loginRequest = UserAPI.getLoginRequest();
            loginRequest.setPassword(binding.dialogReLoginEtPassword.getEditableText().toString());
            UserAPI.login(loginRequest, new UserAPI.CasCallback() {
                @Override
                public void success(UserData data) {
                    // The only path that closes this non-cancelable sheet.
                    dismiss();
                    ToastUtils.showShortCenter(ResUtils.getString(com.renrirex.feature.appstore.R.string.verified_passed));
                }

                @Override
                public void fail(int code, String message) {
                    // The sheet stays open, so the user can correct the password and verify again.
                    ToastUtils.showShortCenter(message);
                }
            });
        });

    }
}
