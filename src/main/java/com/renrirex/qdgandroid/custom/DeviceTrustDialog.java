/*
 * Dialog that binds the current device as trusted by verifying an SMS code sent to the given
 * phone. The layout binds a Listener whose getCode action requests the SMS and starts a 60-second
 * resend countdown. Its confirm action submits the six-digit code through
 * CustomRequest.trustDevice. One hidden input field drives six display boxes and enables confirm
 * only at full length. The caller's callback gets true after a successful binding and false on
 * cancel. A failed attempt leaves the dialog open for another try.
 */
package com.renrirex.qdgandroid.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.renrirex.qdgandroid.BR;
import com.renrirex.qdgandroid.R;
import com.renrirex.qdgandroid.databinding.DialogDeviceTrustBinding;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DeviceTrustDialog extends DialogFragment {

    private final String phone;
    private DialogDeviceTrustBinding binding;
    private final Callback1<Boolean> mCallback;
    private CountDownTimer timer;

    /**
     * Used when the system recreates the dialog (rotation, process restore). The caller's callback
     * did not survive, so onStart closes it at once.
     */
    public DeviceTrustDialog() {
        this(null, null);
    }

    public DeviceTrustDialog(String phone, Callback1<Boolean> callback) {
        this.phone = phone;
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed to the dialog builder afterwards. The
        // binding must exist before initEdit runs.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_device_trust, null, false);
        binding.setVariable(BR.listener, new Listener());
        initEdit();
        return new MaterialAlertDialogBuilder(requireContext(), com.renrirex.xm.base.R.style.bw_dialog).setView(binding.getRoot()).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCallback == null) {
            dismiss();
        }
    }

    private void initEdit() {
        binding.dialogSmsTip.setText(ResUtils.getString(R.string.sms_code_tip, phone));
        TextView[] edits = new TextView[]{binding.dialogCodeTvCode1, binding.dialogCodeTvCode2, binding.dialogCodeTvCode3, binding.dialogCodeTvCode4, binding.dialogCodeTvCode5, binding.dialogCodeTvCode6};
        binding.dialogCodeEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Character i goes to box i, and the boxes after the text are cleared. For
                // example, "12" fills boxes 1 and 2, empties boxes 3 to 6, and leaves confirm
                // disabled. Text must stay at most six characters to fit the array.
                for (int i = 0; i < s.length(); i++) {
                    edits[i].setText(String.valueOf(s.charAt(i)));
                }
                for (int i = s.length(); i < 6; i++) {
                    edits[i].setText("");
                }
                binding.dialogCodeBtnConfirm.setEnabled(s.length() == 6);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void countdownCode() {
        // Runs for 60000 ms with ticks every 1000 ms. sec truncates, so 59999 ms shows 59. The
        // button stays disabled until onFinish restores its label. A restart replaces the running
        // countdown, so one timer drives the button.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                String s = ResUtils.getString(R.string.reacquire_sms_code, sec);
                binding.dialogCodeBtnGetCode.setText(s);
            }

            @Override
            public void onFinish() {
                binding.dialogCodeBtnGetCode.setText(R.string.get_sms_code);
                binding.dialogCodeBtnGetCode.setEnabled(true);
            }
        };
        timer.start();
        binding.dialogCodeBtnGetCode.setEnabled(false);
    }

    public class Listener {
        /**
         * Dismisses first, then reports false to the caller.
         */
        public final BindingAction cancel = new BindingAction(() -> {
            dismiss();
            mCallback.invoke(false);
        });

        public final BindingAction confirm = new BindingAction(() -> {
            Editable text = binding.dialogCodeEtCode.getText();
            if (text == null) {
                ToastUtils.showShort(com.renrirex.feature.common.R.string.inner_error);
                return;
            }
            // A failed binding only shows a toast. The dialog stays open, and the callback is not
            // called until a later success or cancel.
            CustomRequest.trustDevice(binding.dialogCodeEtCode.getText().toString(), result -> {
                if (result) {
                    mCallback.invoke(true);
                    ToastUtils.showShort("设备绑定成功");
                    dismiss();
                } else {
                    ToastUtils.showShort("设备绑定失败，请重新尝试");
                }
            });
        });

        public final BindingAction getCode = new BindingAction(() -> {
            // The countdown starts before the request, so repeated taps cannot send again while it
            // runs. A successful send restarts it at 60 seconds. After a failure the first
            // countdown keeps running.
            countdownCode();
            CustomRequest.sendSmsCode(result -> {
                if (result) {
                    ToastUtils.showShort(R.string.verification_code_sent);

                    countdownCode();
                } else {
                    ToastUtils.showShort(R.string.sms_service_abnormal);
                }
            });
        });
    }
}
