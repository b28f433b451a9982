/*
 * Base fragment that inflates its view through data binding and supplies view models from
 * fragment, activity or application scope. The lifecycle sets the order: onAttach stores the host
 * activity, onCreate lets subclasses create view models in initViewModel, and onCreateView then
 * reads getDataBindingConfig, inflates the layout and binds its variables. The binding field is
 * valid only between onCreateView and onDestroyView, so the view can be recreated while the
 * fragment and its fragment-scope view models stay alive.
 */
package com.renrirex.xm.base.core.binding;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.base.core.base.BaseFragment;

/**
 * Fragment 数据绑定基类
 *
 */
public abstract class BindingFragment<V extends ViewDataBinding> extends BaseFragment {

    protected V binding;
    private FragmentActivity mActivity; // Activity content
    // fragment类型ViewModel, 生命周期与该Fragment一致, Fragment作用域
    private ViewModelProvider mFragmentProvider;
    // activity类型ViewModel, 生命周期与启动Activity的生命周期一致, Activity作用域
    private ViewModelProvider mActivityProvider;
    // application类型ViewModel, 生命周期与应用的生命周期一致, 属于Application作用域
    private ViewModelProvider mApplicationProvider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException. The
        // activity-scope and application-scope getters use this stored reference, so they work
        // only after attach.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    /**
     * 初始化ViewModel
     */
    protected abstract void initViewModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to the container because the returned root is added by the
        // fragment machinery. The view lifecycle owner is used so that LiveData observers in the
        // layout stop when the view is destroyed, not only when the fragment is.
        DataBindingConfig dataBindingConfig = getDataBindingConfig();
        // 用DataBindingUtil.inflate动态加载布局文件
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, dataBindingConfig.getLayout(), container, false);
        // 使得ViewDataBinding能够绑定LiveData
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // binding xml绑定
        if (dataBindingConfig.getStateViewModel() != null) {
            binding.setVariable(dataBindingConfig.getVmVariableId(), dataBindingConfig.getStateViewModel());
        }
        SparseArray<Object> bindingParams = dataBindingConfig.getBindingParams();
        // A parameter that shares the view model's variable id is set later, so it replaces the
        // view model in the layout.
        for (int i = 0, length = bindingParams.size(); i < length; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }

        // V must be the binding class generated for the configured layout. Otherwise, the first
        // use of this field as V fails with ClassCastException.
        this.binding = (V) binding;
        return this.binding.getRoot();
    }

    /**
     * 获取页面通过DataBinding配置类
     *
     * @return DataBindingConfig
     */
    protected abstract DataBindingConfig getDataBindingConfig();

    /**
     * 获取该fragment下的fragment类型ViewModel
     */
    protected <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        if (mFragmentProvider == null) {
            // Scoped to this fragment, so its view models outlive onDestroyView and carry over
            // when the view is recreated.
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    /**
     * 获取该activity下的activity类型ViewModel
     */
    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            // Uses the host activity's store, so fragments of the same activity get the same
            // instance for a class and can share state through it.
            mActivityProvider = new ViewModelProvider(mActivity);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * 获取该application下的application类型ViewModel
     */
    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The application context must be a BaseApplication. Instances are shared with every
            // caller that uses the application scope for the same class.
            mApplicationProvider = new ViewModelProvider((BaseApplication) mActivity.getApplicationContext());
        }
        return mApplicationProvider.get(modelClass);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the field is null. Code running between here and the next onCreateView must
        // not use binding.
        binding.unbind();
        binding = null;
    }
}
