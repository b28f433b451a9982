package com.renrirex.xm.base.home;

import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.router.home.HomePageVMProvider;

/**
 * 首页基础类
 */
public abstract class BaseHomepage<V extends ViewDataBinding> extends CommonBindingFragment<V> implements HomePageVMProvider {

}
