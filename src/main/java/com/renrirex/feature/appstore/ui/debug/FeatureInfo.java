/*
 * Holds a feature name and the BindingAction to run for it. The constructor wraps a raw action in
 * a new BindingAction, while the setter replaces it with one that is already wrapped.
 */
package com.renrirex.feature.appstore.ui.debug;

import com.renrirex.xm.base.core.binding.BindingAction;

public class FeatureInfo {
    private String featureName;
    private BindingAction bindingAction;

    public FeatureInfo(String name, BindingAction.Action action) {
        featureName = name;
        bindingAction = new BindingAction(action);
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String name) {
        featureName = name;
    }

    public BindingAction getBindingAction() {
        return bindingAction;
    }

    public void setBindingAction(BindingAction bindingAction) {
        this.bindingAction = bindingAction;
    }
}
