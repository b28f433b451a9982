/*
 * Abstract binding for the debug info layout, holding only its text view. The inflate overloads
 * pass the layout id to ViewDataBinding.inflateInternal, inflating either under a given parent or
 * detached. The bind overloads cast the binding found for an existing root view. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;

/**
 * Binding for fragmetn_debug_info (the misspelt name is the layout's): one text view with the debug
 * facts. No variables.
 */
public abstract class FragmetnDebugInfoBinding extends ViewDataBinding {
  /**
   * The layout binds no expression to this view, so its text has to be set through this field.
   */
  @NonNull
  public final AppCompatTextView fmTvDebugInfo;

  protected FragmetnDebugInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView fmTvDebugInfo) {
    // The subclass passes 0 local fields, since it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.fmTvDebugInfo = fmTvDebugInfo;
  }

  @NonNull
  public static FragmetnDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmetnDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params; the binding's root is the
    // inflated layout either way.
    return ViewDataBinding.<FragmetnDebugInfoBinding>inflateInternal(inflater, R.layout.fragmetn_debug_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmetnDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmetnDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<FragmetnDebugInfoBinding>inflateInternal(inflater, R.layout.fragmetn_debug_info, null, false, component);
  }

  public static FragmetnDebugInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmetnDebugInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragmetn_debug_info layout.
    return (FragmetnDebugInfoBinding)bind(component, view, R.layout.fragmetn_debug_info);
  }
}
