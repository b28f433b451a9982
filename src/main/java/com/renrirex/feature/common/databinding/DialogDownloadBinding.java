/*
 * Gives typed access to the dialog_download layout: two progress bars and a text view, exposed as
 * final fields. Its static factories inflate the layout or wrap an already inflated view. A
 * subclass constructor hands in the fields, and it must pass them in circle bar, linear bar, text
 * order to match the parameter list. Convenience overloads supply DataBindingUtil's default
 * component and forward to the versions that take an explicit component.
 */
package com.renrirex.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.common.R;

public abstract class DialogDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbDownloadCircleProgress;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final AppCompatTextView tvDownloadProgress;

  /**
   * Takes views already located in the layout; a subclass picks them out of the mapped views and
   * passes them straight through, with no null check here.
   */
  protected DialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbDownloadCircleProgress, ProgressBar pbDownloadProgress,
      AppCompatTextView tvDownloadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbDownloadCircleProgress = pbDownloadCircleProgress;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvDownloadProgress = tvDownloadProgress;
  }

  /**
   * attachToRoot decides whether the inflated dialog content is added to root or root only lends
   * layout parameters.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadBinding>inflateInternal(inflater, R.layout.dialog_download, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadBinding>inflateInternal(inflater, R.layout.dialog_download, null, false, component);
  }

  /**
   * Expects the root view of a dialog_download layout, because the result of the base bind is cast
   * to this type.
   */
  public static DialogDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDownloadBinding)bind(component, view, R.layout.dialog_download);
  }
}
