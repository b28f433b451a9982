/*
 * Shows the account security page, with entries for login settings, unlock settings and a debug
 * screen. The Listener's actions reach the layout as BR.listener; the unlock text also runs
 * unlockSettings on click, and a two-second long touch on it flips the global debug flag. The
 * login-mode entry is shown only when quick login is supported, and the debug entry only while
 * debug mode is on.
 */
package com.renrirex.feature.appstore.ui.security;

import android.content.Intent;
import android.view.View;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentAccountSecurityBinding;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.base.listener.LongTouchListener;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.router.entity.CommonPage;

public class AccountSecurityFragment extends CommonBindingFragment<FragmentAccountSecurityBinding> {

    private Listener listener;

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        listener = new Listener();
        return new DataBindingConfig(R.layout.fragment_account_security)
                .addBindingParam(BR.listener, listener);
    }

    @Override
    public void doBusiness() {

        binding.fmSecurityUnlockTxt.setClickable(true);
        binding.fmSecurityUnlockTxt.setOnClickListener(view -> {
            // listener is created in getDataBindingConfig; the check makes the click do nothing if
            // it has not been created.
            if (listener != null) {
                listener.unlockSettings.execute();
            }
        });

        // Holding about 2000 ms toggles the debug flag and immediately shows or hides the debug
        // entry to match its new value.
        binding.fmSecurityUnlockTxt.setOnTouchListener(new LongTouchListener(2000L, () -> {
            DebugUtils.setDebug(!DebugUtils.isDebug());
            binding.fmSecurityDebug.setVisibility(DebugUtils.isDebug() ? View.VISIBLE : View.GONE);
        }));

        // These calls only switch entries to VISIBLE; they never hide them here.
        if(QuickAuthHelper.supportQuickLogin()) {
            binding.fmSecurityLoginMode.setVisibility(View.VISIBLE);
        }
        if(DebugUtils.isDebug()) {
            binding.fmSecurityDebug.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner class so its actions can use the fragment's startActivity and requireContext.
     */
    public class Listener {
        public BindingAction loginMode = new BindingAction(() -> {
            FeatureHelper.openCommonFragment(new CommonPage(LoginSettingsFragment.class, R.string.btn_login_settings));
        });
        public BindingAction unlockSettings = new BindingAction(() -> {
            FeatureHelper.openCommonFragment(new CommonPage(UnlockSettingsFragment.class, R.string.btn_unlock_settings));
        });
        public BindingAction debug = new BindingAction(() -> {
            startActivity(new Intent(requireContext(), DebugFeatureActivity.class));
        });
    }
}
