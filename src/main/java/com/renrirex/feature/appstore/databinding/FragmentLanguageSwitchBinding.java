/*
 * Abstract data binding for the fragment_language_switch layout. It exposes the save text view and
 * the language RecyclerView as public fields, and a bindable Listener whose setter a subclass
 * implements. Every inflate overload ends in ViewDataBinding.inflateInternal with the layout id,
 * inflating either under a given parent or detached. The bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.lanuage.LanguageSwitchFragment;

/**
 * Binding for fragment_language_switch: its own title bar (back, save from listener) and the language
 * list.
 */
public abstract class FragmentLanguageSwitchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView fmLanguageTvSave;

  @NonNull
  public final RecyclerView fmRvLanguage;

  /**
   * Written by the subclass's setListener, which also marks the binding dirty. getListener returns
   * it exactly as stored, so it is null until a listener is set.
   */
  @Bindable
  protected LanguageSwitchFragment.Listener mListener;

  protected FragmentLanguageSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView fmLanguageTvSave,
      RecyclerView fmRvLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmLanguageTvSave = fmLanguageTvSave;
    this.fmRvLanguage = fmRvLanguage;
  }

  /**
   * The implementation stores the listener and requests a rebind, so the back and save click
   * actions are taken from the new listener on the next pass.
   */
  public abstract void setListener(@Nullable LanguageSwitchFragment.Listener listener);

  @Nullable
  public LanguageSwitchFragment.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params. In both cases the binding's
    // root is the inflated layout.
    return ViewDataBinding.<FragmentLanguageSwitchBinding>inflateInternal(inflater, R.layout.fragment_language_switch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout root gets no layout params from a container.
    return ViewDataBinding.<FragmentLanguageSwitchBinding>inflateInternal(inflater, R.layout.fragment_language_switch, null, false, component);
  }

  public static FragmentLanguageSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLanguageSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_language_switch layout.
    return (FragmentLanguageSwitchBinding)bind(component, view, R.layout.fragment_language_switch);
  }
}
