/*
 * Declares the binding type for the fragment_unlock_settings layout. It exposes that layout's
 * gesture switch, gesture text view and debug layout, holds the bindable mVm and mListener, and
 * offers factories that inflate or bind the layout. Subclasses implement setVm and setListener,
 * and the getters return whatever those setters stored.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.UnlockSettingsFragment;
import com.renrirex.feature.appstore.ui.security.UnlockSettingsViewModel;

public abstract class FragmentUnlockSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat fmSecuritySwGestures;

  @NonNull
  public final AppCompatTextView fmSecurityTvGestures;

  @NonNull
  public final LinearLayoutCompat fmSecurityUnlockDebugLayout;

  /**
   * Written by the subclass's setVm, and may be null.
   */
  @Bindable
  protected UnlockSettingsViewModel mVm;

  @Bindable
  protected UnlockSettingsFragment.Listener mListener;

  /**
   * _localFieldCount is the number of observer slots the subclass uses. The three views come from
   * the subclass's mapped bindings.
   */
  protected FragmentUnlockSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat fmSecuritySwGestures, AppCompatTextView fmSecurityTvGestures,
      LinearLayoutCompat fmSecurityUnlockDebugLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmSecuritySwGestures = fmSecuritySwGestures;
    this.fmSecurityTvGestures = fmSecurityTvGestures;
    this.fmSecurityUnlockDebugLayout = fmSecurityUnlockDebugLayout;
  }

  public abstract void setVm(@Nullable UnlockSettingsViewModel vm);

  @Nullable
  public UnlockSettingsViewModel getVm() {
    return mVm;
  }

  public abstract void setListener(@Nullable UnlockSettingsFragment.Listener listener);

  @Nullable
  public UnlockSettingsFragment.Listener getListener() {
    return mListener;
  }

  /**
   * The overloads without a component use DataBindingUtil.getDefaultComponent(). This form
   * inflates with no parent and does not attach.
   */
  @NonNull
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates fragment_unlock_settings and returns the binding typed as this
    // class.
    return ViewDataBinding.<FragmentUnlockSettingsBinding>inflateInternal(inflater, R.layout.fragment_unlock_settings, null, false, component);
  }

  @NonNull
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentUnlockSettingsBinding>inflateInternal(inflater, R.layout.fragment_unlock_settings, root, attachToRoot, component);
  }

  /**
   * Binds an existing view. The layout id passed at 690 is fragment_unlock_settings.
   */
  @NonNull
  public static FragmentUnlockSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUnlockSettingsBinding)bind(component, view, R.layout.fragment_unlock_settings);
  }
}
