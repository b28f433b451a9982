/*
 * Base binding for activity_home, giving typed access to its bottom navigation bar, loading
 * overlay and ViewPager2. It declares no variables, so it serves only as a holder for these views.
 * The inflate overloads go through inflateInternal with R.layout.activity_home and fill in the
 * default binding component when none is passed. bind wraps a root view that is already inflated.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;

/**
 * Binding for activity_home: the tab pages, the bottom bar and the loading overlay. No variables.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationBar acHomeBottomNavi;

  @NonNull
  public final FrameLayout acHomeLoadingAnim;

  @NonNull
  public final ViewPager2 acHomeViewPager;

  /**
   * Subclasses pass the views found in the layout. The fields are final and set once, here.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationBar acHomeBottomNavi,
      FrameLayout acHomeLoadingAnim,
      ViewPager2 acHomeViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acHomeBottomNavi = acHomeBottomNavi;
    this.acHomeLoadingAnim = acHomeLoadingAnim;
    this.acHomeViewPager = acHomeViewPager;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate. component is passed through
    // unchanged.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the inflated root gets no parent layout params until it is added to a view
    // group.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    // A view whose tag is not "layout/activity_home_0" makes the mapper throw instead of returning
    // a binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_home layout.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
