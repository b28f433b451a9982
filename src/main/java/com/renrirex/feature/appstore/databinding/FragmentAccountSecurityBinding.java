/*
 * Gives the account-security screen a typed handle on its layout, built from
 * R.layout.fragment_account_security and backed by FragmentAccountSecurityBindingImpl. It exposes
 * the login-mode row, the debug row and the unlock text for direct use by the fragment. It also
 * holds the bindable listener whose loginMode, unlockSettings and debug actions are attached to
 * the rows on each rebind.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.AccountSecurityFragment;

/**
 * Binding for fragment_account_security: the login mode, unlock settings and debug entries, whose
 * click actions come from listener.
 */
public abstract class FragmentAccountSecurityBinding extends ViewDataBinding {
  /**
   * Taken from index 3; it is also a click target for listener.debug.
   */
  @NonNull
  public final LinearLayoutCompat fmSecurityDebug;

  /**
   * Taken from index 1; it is also the click target for listener.loginMode.
   */
  @NonNull
  public final LinearLayoutCompat fmSecurityLoginMode;

  /**
   * Taken from index 4, found by id only; nothing here binds its text, so the fragment must set
   * it.
   */
  @NonNull
  public final AppCompatTextView fmSecurityUnlockTxt;

  /**
   * Null until setListener runs; while null, all three rows get null actions.
   */
  @Bindable
  protected AccountSecurityFragment.Listener mListener;

  /**
   * The implementation passes indexes 3, 1 and 4 in this order, which is not ascending, so keep it
   * in step if views are reordered.
   */
  protected FragmentAccountSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat fmSecurityDebug,
      LinearLayoutCompat fmSecurityLoginMode,
      AppCompatTextView fmSecurityUnlockTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmSecurityDebug = fmSecurityDebug;
    this.fmSecurityLoginMode = fmSecurityLoginMode;
    this.fmSecurityUnlockTxt = fmSecurityUnlockTxt;
  }

  /**
   * Only marks the binding dirty and schedules a rebind; the rows change after executeBindings.
   */
  public abstract void setListener(@Nullable AccountSecurityFragment.Listener listener);

  @Nullable
  public AccountSecurityFragment.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root serves only to create layout params for the inflated root.
    return ViewDataBinding.<FragmentAccountSecurityBinding>inflateInternal(inflater, R.layout.fragment_account_security, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountSecurityBinding>inflateInternal(inflater, R.layout.fragment_account_security, null, false, component);
  }

  public static FragmentAccountSecurityBinding bind(@NonNull View view) {
    // The cast in the deprecated overload fails if the view belongs to a different layout's
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountSecurityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_account_security layout.
    return (FragmentAccountSecurityBinding)bind(component, view, R.layout.fragment_account_security);
  }
}
