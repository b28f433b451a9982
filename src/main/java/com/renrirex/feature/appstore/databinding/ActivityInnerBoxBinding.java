/*
 * Declares the two typed view fields and the bindable vm of the activity_inner_box layout, while
 * ActivityInnerBoxBindingImpl supplies setVm and the rebind logic. The inflate and bind helpers
 * all delegate to ViewDataBinding for R.layout.activity_inner_box. They use the default
 * DataBindingComponent unless one is passed through the deprecated overloads.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxViewModel;
import com.renrirex.feature.appstore.utils.widget.spinkit.SpinKitView;

/**
 * Binding for activity_inner_box. vm drives the title bar, the back icon, the loading view and the web
 * container.
 */
public abstract class ActivityInnerBoxBinding extends ViewDataBinding {
  /**
   * The subclass binds its visibility to vm.animVis.
   */
  @NonNull
  public final SpinKitView acInnerBoxSpinKit;

  /**
   * The subclass binds its visibility to vm.webVis.
   */
  @NonNull
  public final FrameLayout acInnerBoxWebParent;

  /**
   * Written only by the subclass setVm, which marks the vm bit dirty and requests a rebind.
   */
  @Bindable
  protected InnerBoxViewModel mVm;

  protected ActivityInnerBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView acInnerBoxSpinKit,
      FrameLayout acInnerBoxWebParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acInnerBoxSpinKit = acInnerBoxSpinKit;
    this.acInnerBoxWebParent = acInnerBoxWebParent;
  }

  public abstract void setVm(@Nullable InnerBoxViewModel vm);

  @Nullable
  public InnerBoxViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInnerBoxBinding>inflateInternal(inflater, R.layout.activity_inner_box, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInnerBoxBinding>inflateInternal(inflater, R.layout.activity_inner_box, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivityInnerBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInnerBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_inner_box layout.
    return (ActivityInnerBoxBinding)bind(component, view, R.layout.activity_inner_box);
  }
}
