/*
 * A placeholder page with an empty layout and no startup work. HomeActivity puts one at the
 * position of each tab that launches an external app, so page indices stay aligned with tab
 * positions.
 */
package com.renrirex.feature.appstore.ui.home;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentEmptyBinding;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;

public class EmptyFragment extends CommonBindingFragment<FragmentEmptyBinding> {
    public static EmptyFragment getInstance() {
        return new EmptyFragment();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_empty);
    }

    @Override
    public void doBusiness() {
    }
}
