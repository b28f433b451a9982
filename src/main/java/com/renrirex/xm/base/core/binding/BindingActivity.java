/*
 * Base activity that sets its content view through data binding and supplies view models from
 * activity or application scope. onCreate keeps a fixed order: subclasses create their view models
 * in initViewModel, then getDataBindingConfig supplies the layout and variables, and those are
 * bound before the network state observer is added to the lifecycle. The binding field can be used
 * from then until onDestroy, which unbinds it and clears it.
 */
package com.renrirex.xm.base.core.binding;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.base.manager.NetworkStateManager;

/**
 * Activity 数据绑定基类
 *
 */
public abstract class BindingActivity<V extends ViewDataBinding> extends BaseActivity {

    protected V binding;
    private FragmentActivity mActivity; // Activity content
    // activity类型ViewModel, 生命周期与启动Activity的生命周期一致, Activity作用域
    private ViewModelProvider mActivityProvider;
    // application类型ViewModel, 生命周期与应用的生命周期一致, 属于Application作用域
    private ViewModelProvider mApplicationProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs before getDataBindingConfig so that the config can refer to the view models created
        // here.
        initViewModel();

        DataBindingConfig dataBindingConfig = getDataBindingConfig();
        binding = DataBindingUtil.setContentView(this, dataBindingConfig.getLayout());
        // 使得ViewDataBinding能够绑定LiveData
        binding.setLifecycleOwner(this);
        // binding xml绑定
        if (dataBindingConfig.getStateViewModel() != null) {
            binding.setVariable(dataBindingConfig.getVmVariableId(), dataBindingConfig.getStateViewModel());
        }
        SparseArray<Object> bindingParams = dataBindingConfig.getBindingParams();
        // The extra variables are set after the view model variable, so a parameter with the same
        // id as getVmVariableId replaces the view model in the layout.
        for (int i = 0, length = bindingParams.size(); i < length; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }
        // 添加监听网络状态
        getLifecycle().addObserver(NetworkStateManager.getInstance());
    }

    /**
     * 初始化ViewModel
     */
    protected abstract void initViewModel();

    /**
     * 获取页面通过DataBinding配置类
     *
     * @return DataBindingConfig
     */
    protected abstract DataBindingConfig getDataBindingConfig();

    protected FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * 获取该activity下的activity类型ViewModel
     */
    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            // The provider is created on first use and then reused. For a given class it returns
            // the same instance for as long as this activity's view model store lives.
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * 获取该application下的application类型ViewModel
     */
    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The application context must be a BaseApplication, which acts as the view model
            // store. Instances obtained through it are therefore shared by every caller that asks
            // for the same class.
            mApplicationProvider = new ViewModelProvider((BaseApplication) getApplicationContext());
        }
        return mApplicationProvider.get(modelClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
        // Unbinds before the field is cleared. After this, binding is null and must not be used by
        // later callbacks.
        binding.unbind();
        binding = null;
    }
}
