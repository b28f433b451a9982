/*
 * Gives the re-login dialog a typed handle on its layout, built by the static factories from
 * R.layout.dialog_re_login and backed by DialogReLoginBindingImpl. It exposes the password field,
 * the show-password icon and the tip text as fields the dialog can use directly. It also holds the
 * bindable listener whose showPassword and verify actions the implementation attaches to clicks on
 * each rebind.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.dialog.ReLoginDialog;

/**
 * Binding for dialog_re_login: password field, show-password toggle and verify button (actions from
 * listener).
 */
public abstract class DialogReLoginBinding extends ViewDataBinding {
  /**
   * Index 1 in the mapped array; it is both a click target for listener.showPassword and exposed
   * here for direct use.
   */
  @NonNull
  public final AppCompatImageView dialogReLoginBtnPwdVisible;

  /**
   * Index 3, found by id only; no binding expression touches it, so any reading or writing of its
   * text is left to the owning code.
   */
  @NonNull
  public final AppCompatEditText dialogReLoginEtPassword;

  /**
   * Index 4, found by id only and not bound to anything here.
   */
  @NonNull
  public final AppCompatTextView dialogReLoginTvTip;

  /**
   * Stays null until setListener; while null, the eye icon and verify button get null actions.
   */
  @Bindable
  protected ReLoginDialog.Listener mListener;

  /**
   * The three view arguments arrive in the order the implementation picks them from the mapped
   * array: 1, 3 and 4.
   */
  protected DialogReLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dialogReLoginBtnPwdVisible,
      AppCompatEditText dialogReLoginEtPassword,
      AppCompatTextView dialogReLoginTvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogReLoginBtnPwdVisible = dialogReLoginBtnPwdVisible;
    this.dialogReLoginEtPassword = dialogReLoginEtPassword;
    this.dialogReLoginTvTip = dialogReLoginTvTip;
  }

  /**
   * The implementation only schedules the rebind, so the new actions take effect after
   * executeBindings runs, not on return.
   */
  public abstract void setListener(@Nullable ReLoginDialog.Listener listener);

  @Nullable
  public ReLoginDialog.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes through the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates into root only when attachToRoot is true; otherwise root serves just for layout
    // params.
    return ViewDataBinding.<DialogReLoginBinding>inflateInternal(inflater, R.layout.dialog_re_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view's layout params from the XML are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogReLoginBinding>inflateInternal(inflater, R.layout.dialog_re_login, null, false, component);
  }

  public static DialogReLoginBinding bind(@NonNull View view) {
    // Uses the default component; the cast inside the deprecated overload fails if the view is
    // bound to another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_re_login layout.
    return (DialogReLoginBinding)bind(component, view, R.layout.dialog_re_login);
  }
}
