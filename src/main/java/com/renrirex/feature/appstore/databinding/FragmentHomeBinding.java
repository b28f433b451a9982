/*
 * Gives the home screen a typed handle on its layout, built from R.layout.fragment_home and backed
 * by FragmentHomeBindingImpl. It exposes the web container, the title bar and its text for direct
 * use by the fragment. It also holds the bindable listener whose scanQR action is attached to the
 * title's icon on each rebind.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.home.HomeFragment;

/**
 * Binding for fragment_home: an optional title bar with a scan icon (listener.scanQR) above the web
 * container.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Index 4, found by id; nothing here binds it, so the fragment is responsible for filling it.
   */
  @NonNull
  public final FrameLayout fmHomeFlWv;

  /**
   * Index 2, found by id; nothing here binds it, so any showing or hiding of it is left to the
   * owning code.
   */
  @NonNull
  public final ConstraintLayout fmHomeTitle;

  /**
   * Index 3, found by id; its text is not bound here.
   */
  @NonNull
  public final AppCompatTextView fmHomeTitleText;

  /**
   * Null until setListener; while null, the scan icon gets a null action.
   */
  @Bindable
  protected HomeFragment.Listener mListener;

  /**
   * The implementation fills these from indexes 4, 2 and 3, in parameter order rather than array
   * order.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fmHomeFlWv,
      ConstraintLayout fmHomeTitle,
      AppCompatTextView fmHomeTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmHomeFlWv = fmHomeFlWv;
    this.fmHomeTitle = fmHomeTitle;
    this.fmHomeTitleText = fmHomeTitleText;
  }

  /**
   * Only schedules a rebind; the icon's action changes once executeBindings runs.
   */
  public abstract void setListener(@Nullable HomeFragment.Listener listener);

  @Nullable
  public HomeFragment.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for the inflated root's layout params.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // The cast in the deprecated overload fails if the view is bound to a different layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_home layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
