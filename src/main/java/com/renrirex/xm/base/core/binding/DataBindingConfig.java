/*
 * Holds what a page needs to set up its binding: the fixed layout id, an optional state ViewModel
 * with the variable id it is bound to, and extra variables keyed by variable id. The one-argument
 * constructor leaves vmVariableId at 0 and stateViewModel null.
 */
package com.renrirex.xm.base.core.binding;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

/**
 * 页面的DataBinding配置：布局、状态ViewModel及其变量id、其他绑定变量
 */
public class DataBindingConfig {

    private final int layout;
    private int vmVariableId;
    private ViewModel stateViewModel;
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public DataBindingConfig(int layout) {
        this.layout = layout;
    }

    /**
     * @param layout         布局id
     * @param vmVariableId   状态ViewModel在布局中的变量id（BR.xxx）
     * @param stateViewModel 状态ViewModel
     */
    public DataBindingConfig(int layout, int vmVariableId, ViewModel stateViewModel) {
        this.layout = layout;
        this.vmVariableId = vmVariableId;
        this.stateViewModel = stateViewModel;
    }

    public int getLayout() {
        return layout;
    }

    public int getVmVariableId() {
        return vmVariableId;
    }

    public ViewModel getStateViewModel() {
        return stateViewModel;
    }

    /**
     * Returns the stored SparseArray itself, so changes made by the caller affect this config.
     */
    public SparseArray<Object> getBindingParams() {
        return bindingParams;
    }

    /**
     * 添加绑定变量，同一id后加的覆盖先加的
     *
     * @param variableId 变量id（BR.xxx）
     * @param object     变量值
     */
    public DataBindingConfig addBindingParam(int variableId, Object object) {
        // Returns this so several params can be chained in one expression.
        bindingParams.put(variableId, object);
        return this;
    }
}
