/*
 * Gives typed access to the dialog_select_image layout: a file row and four text actions, plus a
 * bindable listener whose values drive the clicks. The subclass's setListener stores the listener
 * in mListener, getListener reads it back, and the @Bindable mark lets property change
 * notifications name it. Static factories inflate the layout or wrap an already inflated view,
 * with convenience overloads supplying DataBindingUtil's default component.
 */
package com.renrirex.feature.common.databinding;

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

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.dialog.SelectImageDialog;

public abstract class DialogSelectImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat selectImageLlFile;

  @NonNull
  public final AppCompatTextView selectImageTvCancel;

  @NonNull
  public final AppCompatTextView selectImageTvOpenAlbum;

  @NonNull
  public final AppCompatTextView selectImageTvSelectFile;

  @NonNull
  public final AppCompatTextView selectImageTvTakePhoto;

  /**
   * Null until setListener is called; the subclass reads it on each rebind to pick the click
   * actions.
   */
  @Bindable
  protected SelectImageDialog.Listener mListener;

  protected DialogSelectImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat selectImageLlFile, AppCompatTextView selectImageTvCancel,
      AppCompatTextView selectImageTvOpenAlbum, AppCompatTextView selectImageTvSelectFile,
      AppCompatTextView selectImageTvTakePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectImageLlFile = selectImageLlFile;
    this.selectImageTvCancel = selectImageTvCancel;
    this.selectImageTvOpenAlbum = selectImageTvOpenAlbum;
    this.selectImageTvSelectFile = selectImageTvSelectFile;
    this.selectImageTvTakePhoto = selectImageTvTakePhoto;
  }

  /**
   * The implementation stores the value in mListener, flags it dirty and schedules a rebind, so
   * the clicks follow the new listener after the next rebind.
   */
  public abstract void setListener(@Nullable SelectImageDialog.Listener listener);

  @Nullable
  public SelectImageDialog.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectImageBinding>inflateInternal(inflater, R.layout.dialog_select_image, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
    return ViewDataBinding.<DialogSelectImageBinding>inflateInternal(inflater, R.layout.dialog_select_image, null, false, component);
  }

  /**
   * Expects the root view of a dialog_select_image layout, because the result of the base bind is
   * cast to this type.
   */
  public static DialogSelectImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectImageBinding)bind(component, view, R.layout.dialog_select_image);
  }
}
