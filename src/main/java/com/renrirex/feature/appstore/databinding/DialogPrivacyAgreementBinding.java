/*
 * Gives the privacy-agreement dialog a typed handle on its layout. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_privacy_agreement, and
 * DialogPrivacyAgreementBindingImpl supplies the real instance. The caller then hands a listener
 * to setListener, which marks the binding dirty so the next rebind wires both button clicks from
 * that listener.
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
import com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog;

/**
 * Binding for dialog_privacy_agreement: the web container of the agreement and the agree / refuse
 * buttons, whose actions come from listener.
 */
public abstract class DialogPrivacyAgreementBinding extends ViewDataBinding {
  /**
   * Filled from index 3 of the mapped views array, the only view found by id rather than by tag,
   * and exposed so the owning code can reach the container directly.
   */
  @NonNull
  public final FrameLayout dialogWebContainer;

  /**
   * Read by the subclass's executeBindings and null until setListener runs.
   */
  @Bindable
  protected PrivacyAgreementDialog.Listener mListener;

  protected DialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dialogWebContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogWebContainer = dialogWebContainer;
  }

  /**
   * Must be called for the buttons to get actions; the implementation stores the value, marks it
   * dirty and only schedules a rebind rather than binding at once.
   */
  public abstract void setListener(@Nullable PrivacyAgreementDialog.Listener listener);

  @Nullable
  public PrivacyAgreementDialog.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The generic type argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<DialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false for attach, so the layout's root params are not resolved against
    // any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, null, false, component);
  }

  public static DialogPrivacyAgreementBinding bind(@NonNull View view) {
    // Like inflate, this delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_privacy_agreement layout.
    return (DialogPrivacyAgreementBinding)bind(component, view, R.layout.dialog_privacy_agreement);
  }
}
