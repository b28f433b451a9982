/*
 * Declares the abstract binding for dialog_device_trust: final references to the dialog's views
 * and a bindable listener, while DialogDeviceTrustBindingImpl supplies the views from its mapped
 * bindings and turns listener changes into click bindings. All static inflate and bind methods end
 * in ViewDataBinding with R.layout.dialog_device_trust, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrirex.qdgandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.qdgandroid.R;
import com.renrirex.qdgandroid.custom.DeviceTrustDialog;

/**
 * Binding for dialog_device_trust: the SMS tip, one hidden input mirrored into six code cells, and the
 * get-code / confirm / cancel buttons, whose actions come from listener.
 */
public abstract class DialogDeviceTrustBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor and never change, so callers may keep them.
   */
  @NonNull
  public final AppCompatButton dialogCodeBtnConfirm;

  @NonNull
  public final AppCompatTextView dialogCodeBtnGetCode;

  @NonNull
  public final AppCompatEditText dialogCodeEtCode;

  @NonNull
  public final AppCompatTextView dialogCodeTvCode1;

  @NonNull
  public final AppCompatTextView dialogCodeTvCode2;

  @NonNull
  public final AppCompatTextView dialogCodeTvCode3;

  @NonNull
  public final AppCompatTextView dialogCodeTvCode4;

  @NonNull
  public final AppCompatTextView dialogCodeTvCode5;

  @NonNull
  public final AppCompatTextView dialogCodeTvCode6;

  @NonNull
  public final AppCompatTextView dialogSmsTip;

  /**
   * Written only through setListener in the subclass, which also marks it dirty and requests a
   * rebind; assigning the field directly would leave the click bindings stale.
   */
  @Bindable
  protected DeviceTrustDialog.Listener mListener;

  /**
   * The subclass passes each view already cast, in this parameter order; swapping two arguments of
   * the same type would still compile but bind the wrong view.
   */
  protected DialogDeviceTrustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton dialogCodeBtnConfirm,
      AppCompatTextView dialogCodeBtnGetCode,
      AppCompatEditText dialogCodeEtCode,
      AppCompatTextView dialogCodeTvCode1,
      AppCompatTextView dialogCodeTvCode2,
      AppCompatTextView dialogCodeTvCode3,
      AppCompatTextView dialogCodeTvCode4,
      AppCompatTextView dialogCodeTvCode5,
      AppCompatTextView dialogCodeTvCode6,
      AppCompatTextView dialogSmsTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCodeBtnConfirm = dialogCodeBtnConfirm;
    this.dialogCodeBtnGetCode = dialogCodeBtnGetCode;
    this.dialogCodeEtCode = dialogCodeEtCode;
    this.dialogCodeTvCode1 = dialogCodeTvCode1;
    this.dialogCodeTvCode2 = dialogCodeTvCode2;
    this.dialogCodeTvCode3 = dialogCodeTvCode3;
    this.dialogCodeTvCode4 = dialogCodeTvCode4;
    this.dialogCodeTvCode5 = dialogCodeTvCode5;
    this.dialogCodeTvCode6 = dialogCodeTvCode6;
    this.dialogSmsTip = dialogSmsTip;
  }

  /**
   * Abstract so the implementation can set its dirty flag and schedule a rebind along with storing
   * the value.
   */
  public abstract void setListener(@Nullable DeviceTrustDialog.Listener listener);

  @Nullable
  public DeviceTrustDialog.Listener getListener() {
    // Null until setListener is called, and may be set back to null.
    return mListener;
  }

  @NonNull
  public static DialogDeviceTrustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceTrustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogDeviceTrustBinding>inflateInternal(inflater, R.layout.dialog_device_trust, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeviceTrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceTrustBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root view is not attached anywhere.
    return ViewDataBinding.<DialogDeviceTrustBinding>inflateInternal(inflater, R.layout.dialog_device_trust, null, false, component);
  }

  public static DialogDeviceTrustBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one set as the dialog's content.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeviceTrustBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_device_trust layout.
    return (DialogDeviceTrustBinding)bind(component, view, R.layout.dialog_device_trust);
  }
}
