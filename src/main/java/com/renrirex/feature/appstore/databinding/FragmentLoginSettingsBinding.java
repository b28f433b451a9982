/*
 * Abstract data binding for the fragment_login_settings layout. It exposes the gestures switch and
 * two bindable variables, a LoginSettingsViewModel and a LoginSettingsFragment.Listener. The
 * abstract setters are left to a subclass, while the getters just return mVm and mListener. The
 * inflate overloads all end in ViewDataBinding.inflateInternal with the layout id, and the bind
 * overloads attach to a view that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.LoginSettingsFragment;
import com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel;

/**
 * Abstract binding for fragment_login_settings. A subclass supplies setVm, setListener and the
 * rebind logic.
 */
public abstract class FragmentLoginSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat fmSecuritySwGestures;

  /**
   * Null until setVm is called, and getVm returns it unchanged, so callers must handle null.
   */
  @Bindable
  protected LoginSettingsViewModel mVm;

  /**
   * Like mVm, it is only assigned by the subclass setter and returned as stored.
   */
  @Bindable
  protected LoginSettingsFragment.Listener mListener;

  protected FragmentLoginSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat fmSecuritySwGestures) {
    // _localFieldCount is the number of observable slots the subclass may register; the base class
    // only forwards it.
    super(_bindingComponent, _root, _localFieldCount);
    this.fmSecuritySwGestures = fmSecuritySwGestures;
  }

  public abstract void setVm(@Nullable LoginSettingsViewModel vm);

  @Nullable
  public LoginSettingsViewModel getVm() {
    return mVm;
  }

  public abstract void setListener(@Nullable LoginSettingsFragment.Listener listener);

  @Nullable
  public LoginSettingsFragment.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentLoginSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only lends layout params; the returned binding's root is
    // the inflated layout either way.
    return ViewDataBinding.<FragmentLoginSettingsBinding>inflateInternal(inflater, R.layout.fragment_login_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<FragmentLoginSettingsBinding>inflateInternal(inflater, R.layout.fragment_login_settings, null, false, component);
  }

  public static FragmentLoginSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_login_settings layout.
    return (FragmentLoginSettingsBinding)bind(component, view, R.layout.fragment_login_settings);
  }
}
