/*
 * Pairs a display name with the action FeatureAdapter runs on a row click. The constructor wraps
 * the Action in a new BindingAction; because equals is not overridden, DiffUtils matches rows only
 * by instance.
 */
package com.renrirex.feature.appstore.entity.bean;

import com.renrirex.xm.base.core.binding.BindingAction;

public class FeatureInfo {

    private String featureName;
    private BindingAction bindingAction;

    public FeatureInfo(String featureName, BindingAction.Action action) {
        this.featureName = featureName;
        this.bindingAction = new BindingAction(action);
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public BindingAction getBindingAction() {
        return bindingAction;
    }

    public void setBindingAction(BindingAction bindingAction) {
        this.bindingAction = bindingAction;
    }

}
