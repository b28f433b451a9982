/*
 * Shows the privacy agreement page in a web view inside a Material dialog and reports the user's
 * choice. The callback passed to the constructor gets true on confirm and false on cancel. The
 * dialog dismisses itself either way. The buttons in the layout reach the Listener through the
 * data-binding variable set in onCreateDialog.
 */
package com.renrirex.feature.appstore.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.databinding.DialogPrivacyAgreementBinding;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.config.R;
import com.renrirex.xm.launcher.Callback1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

public class PrivacyAgreementDialog extends DialogFragment {

    /**
     * Can be null, as with the no-argument constructor, so each button checks it before invoking
     * it.
     */
    private final Callback1<Boolean> callback;

    public PrivacyAgreementDialog(Callback1<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * Called by the system when it recreates the dialog (rotation, process restore). The callback
     * is lost, so the restored dialog closes; a launch screen that starts its flow anew shows
     * the agreement again.
     */
    public PrivacyAgreementDialog() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowsDialog(false) comes before dismiss so that the restored instance builds no
        // dialog window or web page before it is removed.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The agreement URL is read from a string resource in the config module.
        String url = getString(R.string.privacy_agreement);
        DialogPrivacyAgreementBinding binding =
                DataBindingUtil.inflate(getLayoutInflater(), com.renrirex.feature.appstore.R.layout.dialog_privacy_agreement, null, false);
        binding.setVariable(BR.listener, new Listener());
        // AgentWeb is added to the binding's container at index -1 with MATCH_PARENT layout params
        // (-1, -1) and a transparent progress indicator. It uses strict security checks, asks
        // before opening other pages, shows its own error page when the main frame fails, and
        // intercepts unknown URL schemes.
        AgentWeb.with(this)
                .setAgentWebParent(binding.dialogWebContainer, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(com.renrirex.xm.base.R.color.transparent)
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .interceptUnkownUrl()
                .createAgentWeb()
                .go(url);
        // The dialog uses the bw_dialog style and shows the bound layout's root as its only
        // content.
        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(requireContext(), com.renrirex.xm.base.R.style.bw_dialog);
        return builder.setView(binding.getRoot()).create();
    }

    @SuppressWarnings("unused")
    public class Listener {
        /**
         * confirm reports true and cancel reports false; both dismiss the dialog even when there
         * is no callback.
         */
        public BindingAction confirm = new BindingAction(() -> {
            if (callback != null) {
                callback.invoke(true);
            }
            PrivacyAgreementDialog.this.dismiss();
        });

        public BindingAction cancel = new BindingAction(new BindingAction.Action() {
            @Override
            public void call() {
                if (callback != null) {
                    callback.invoke(false);
                }
                PrivacyAgreementDialog.this.dismiss();
            }
        });
    }
}
