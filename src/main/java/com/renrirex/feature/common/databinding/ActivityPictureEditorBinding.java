/*
 * Gives typed access to the activity_picture_editor layout, whose root is its only tracked view.
 * Its static factories either inflate that layout or wrap a view already inflated from it. Each
 * convenience overload fills in DataBindingUtil's default component and forwards to the overload
 * that takes an explicit component, and that overload does the work through ViewDataBinding.
 */
package com.renrirex.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.common.R;

public abstract class ActivityPictureEditorBinding extends ViewDataBinding {
  protected ActivityPictureEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when false, root only supplies
   * layout parameters, and root may be null.
   */
  @NonNull
  public static ActivityPictureEditorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPictureEditorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPictureEditorBinding>inflateInternal(inflater, R.layout.activity_picture_editor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static ActivityPictureEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPictureEditorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
    return ViewDataBinding.<ActivityPictureEditorBinding>inflateInternal(inflater, R.layout.activity_picture_editor, null, false, component);
  }

  /**
   * The view must be the root of an activity_picture_editor layout, because the result of the base
   * bind is cast to this type.
   */
  public static ActivityPictureEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPictureEditorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPictureEditorBinding) bind(component, view, R.layout.activity_picture_editor);
  }
}
