/*
 * Declares the abstract binding for binding_title_layout: final references to the fake status bar
 * view, the title container, the left and right icons, the right text and the title text, plus the
 * nullable CommonViewModel that drives them. setVm is abstract and getVm only returns the stored
 * field. The static inflate and bind overloads go through ViewDataBinding with
 * R.layout.binding_title_layout, passing DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.renrirex.xm.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.core.common.CommonViewModel;
import com.renrirex.xm.base.R;

/**
 * Binding for R.layout.binding_title_layout: the same views as common_title_layout, driven by a
 * CommonViewModel (title, back and right icon visibility, right icon, back and right actions).
 */
public abstract class BindingTitleLayoutBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so any view class in the layout fits this slot.
   */
  @NonNull
  public final View barStatusColorFragmentFakeStatusBar;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  @NonNull
  public final AppCompatImageView ivTitleLeft;

  @NonNull
  public final AppCompatImageView ivTitleRight;

  @NonNull
  public final AppCompatTextView tvTitleRight;

  @NonNull
  public final AppCompatTextView tvTitleText;

  /**
   * Null until setVm stores a model; callers of getVm must handle null.
   */
  @Nullable
  protected CommonViewModel mVm;

  /**
   * A subclass passes the views already cast, in this parameter order.
   */
  protected BindingTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusColorFragmentFakeStatusBar, ConstraintLayout clCommonTitle,
      AppCompatImageView ivTitleLeft, AppCompatImageView ivTitleRight,
      AppCompatTextView tvTitleRight, AppCompatTextView tvTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusColorFragmentFakeStatusBar = barStatusColorFragmentFakeStatusBar;
    this.clCommonTitle = clCommonTitle;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.tvTitleRight = tvTitleRight;
    this.tvTitleText = tvTitleText;
  }

  public abstract void setVm(@Nullable CommonViewModel vm);

  @Nullable
  public CommonViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static BindingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<BindingTitleLayoutBinding>inflateInternal(inflater, R.layout.binding_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BindingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root view is not attached anywhere.
    return ViewDataBinding.<BindingTitleLayoutBinding>inflateInternal(inflater, R.layout.binding_title_layout, null, false, component);
  }

  public static BindingTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindingTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a binding_title_layout layout.
    return (BindingTitleLayoutBinding)bind(component, view, R.layout.binding_title_layout);
  }
}
