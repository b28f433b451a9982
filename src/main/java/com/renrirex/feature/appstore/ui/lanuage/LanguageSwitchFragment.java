/*
 * Lets the user pick the app's UI language from a list and apply it. initViewModel fills the
 * adapter with LocaleUtils.SUPPORT_LANGUAGES and marks the language currently applied. doBusiness
 * attaches that adapter to the list and updates the save button on every selection change. The
 * Listener bound into the layout handles back and save. Save applies the checked language and then
 * relaunches the host activity through InnerHelper.
 */
package com.renrirex.feature.appstore.ui.lanuage;

import androidx.databinding.library.baseAdapters.BR;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentLanguageSwitchBinding;
import com.renrirex.feature.appstore.entity.adapter.LanguageAdapter;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.log.XLog;

import java.util.Arrays;

public class LanguageSwitchFragment extends CommonBindingFragment<FragmentLanguageSwitchBinding> {

    private LanguageAdapter languageAdapter;

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Created here and attached to the RecyclerView in doBusiness, which dereferences it; save
        // later reads the checked entry from it.
        languageAdapter = new LanguageAdapter(requireContext());
        languageAdapter.submitList(Arrays.asList(LocaleUtils.SUPPORT_LANGUAGES));
        languageAdapter.setChecked(LocaleUtils.getLanguageChecked());
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_language_switch)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        binding.fmRvLanguage.setAdapter(languageAdapter);
        binding.fmRvLanguage.setLayoutManager(new LinearLayoutManager(requireContext()));
        languageAdapter.setOnChangeListener(define -> {
            // Save is enabled only while the selection differs from the applied language, so
            // picking the current language again disables it.
            binding.fmLanguageTvSave.setEnabled(define != LocaleUtils.getLanguageChecked());
        });
    }

    /**
     * Passed to the layout as BR.listener; the layout's views trigger its public BindingAction
     * fields.
     */
    public class Listener {
        public BindingAction back = new BindingAction(() -> {
            requireActivity().onBackPressed();
        });

        public BindingAction save = new BindingAction(() -> {
            // Reads the adapter's selection at click time, not the value seen by the change
            // listener.
            LanguageDefine define = languageAdapter.getChecked();
            LocaleUtils.changeLanguage(define);
            XLog.i(TAG, "change lang:" + define);
            InnerHelper.relaunch(requireActivity());
        });
    }
}
