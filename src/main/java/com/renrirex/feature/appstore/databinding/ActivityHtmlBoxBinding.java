/*
 * Declares the typed view fields and the two bindable variables of the activity_html_box layout,
 * and leaves setVm and setListener to ActivityHtmlBoxBindingImpl, which records which parts need a
 * rebind. The static inflate and bind helpers all end in ViewDataBinding calls for
 * R.layout.activity_html_box. They use either the default DataBindingComponent or an explicit one;
 * the explicit-component overloads are deprecated.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel;
import com.renrirex.feature.appstore.utils.widget.spinkit.SpinKitView;

/**
 * Binding for activity_html_box. vm drives the title bar, the loading overlay and the web container;
 * listener supplies the back, close and more actions of the title bar.
 */
public abstract class ActivityHtmlBoxBinding extends ViewDataBinding {
  /**
   * The subclass binds its visibility to vm.webVis.
   */
  @NonNull
  public final FrameLayout acHtmlBoxFlWv;

  /**
   * Not bound to any expression; the subclass maps it by id, like the spinner and the loading
   * text.
   */
  @NonNull
  public final AppCompatImageView acHtmlBoxIvLoadingLogo;

  @NonNull
  public final SpinKitView acHtmlBoxPbLoading;

  /**
   * Clicking it runs listener.quitAction, the same action as the close icon in the title bar.
   */
  @NonNull
  public final AppCompatTextView acHtmlBoxTvLoadCancel;

  @NonNull
  public final AppCompatTextView acHtmlBoxTvLoading;

  /**
   * Written only by the subclass setVm, which also marks the vm bit dirty and schedules a rebind.
   */
  @Bindable
  protected HtmlBoxViewModel mVm;

  /**
   * Written by setListener. Its back, close and more actions are read as plain fields at rebind
   * time, so a later change to them is not seen until setListener or invalidateAll triggers
   * another rebind.
   */
  @Bindable
  protected HtmlBoxActivity.Listener mListener;

  protected ActivityHtmlBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout acHtmlBoxFlWv,
      AppCompatImageView acHtmlBoxIvLoadingLogo,
      SpinKitView acHtmlBoxPbLoading,
      AppCompatTextView acHtmlBoxTvLoadCancel,
      AppCompatTextView acHtmlBoxTvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acHtmlBoxFlWv = acHtmlBoxFlWv;
    this.acHtmlBoxIvLoadingLogo = acHtmlBoxIvLoadingLogo;
    this.acHtmlBoxPbLoading = acHtmlBoxPbLoading;
    this.acHtmlBoxTvLoadCancel = acHtmlBoxTvLoadCancel;
    this.acHtmlBoxTvLoading = acHtmlBoxTvLoading;
  }

  public abstract void setVm(@Nullable HtmlBoxViewModel vm);

  @Nullable
  public HtmlBoxViewModel getVm() {
    return mVm;
  }

  public abstract void setListener(@Nullable HtmlBoxActivity.Listener listener);

  @Nullable
  public HtmlBoxActivity.Listener getListener() {
    return mListener;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityHtmlBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHtmlBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHtmlBoxBinding>inflateInternal(inflater, R.layout.activity_html_box, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout params from a container are applied and nothing is
   * attached.
   */
  @NonNull
  public static ActivityHtmlBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHtmlBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHtmlBoxBinding>inflateInternal(inflater, R.layout.activity_html_box, null, false, component);
  }

  /**
   * Binds an already inflated view, using the default component.
   */
  public static ActivityHtmlBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHtmlBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_html_box layout.
    return (ActivityHtmlBoxBinding)bind(component, view, R.layout.activity_html_box);
  }
}
