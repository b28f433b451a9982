/*
 * Declares the abstract binding for nfc_activity_main, holding final references to the cancel
 * button and the tip text that NfcActivityMainBindingImpl supplies from its mapped views. The
 * layout declares no variables, so the binding only saves callers from looking views up by id.
 * Each static inflate or bind overload ends in ViewDataBinding with R.layout.nfc_activity_main;
 * those without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.renrirex.qdgandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.qdgandroid.R;

/**
 * Binding for R.layout.nfc_activity_main: the tip text and the cancel button, no variables.
 */
public abstract class NfcActivityMainBinding extends ViewDataBinding {
  /**
   * The binding sets no click handler here, so any action for cancel must be attached in code.
   */
  @NonNull
  public final AppCompatButton nfcBtnCancel;

  @NonNull
  public final AppCompatTextView nfcTvTips;

  /**
   * The subclass passes the views in this order, button first, then tip text.
   */
  protected NfcActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton nfcBtnCancel, AppCompatTextView nfcTvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nfcBtnCancel = nfcBtnCancel;
    this.nfcTvTips = nfcTvTips;
  }

  @NonNull
  public static NfcActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NfcActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<NfcActivityMainBinding>inflateInternal(inflater, R.layout.nfc_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static NfcActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NfcActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
    // Inflated with no parent, for example for setContentView, so the root view is not attached
    // anywhere.
    return ViewDataBinding.<NfcActivityMainBinding>inflateInternal(inflater, R.layout.nfc_activity_main, null, false, component);
  }

  public static NfcActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NfcActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an nfc_activity_main layout.
    return (NfcActivityMainBinding) bind(component, view, R.layout.nfc_activity_main);
  }
}
