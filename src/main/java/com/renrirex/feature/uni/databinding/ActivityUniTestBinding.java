/*
 * Abstract binding for the activity_uni_test layout, holding the UniTestActivity.Listener variable
 * that the generated subclass turns into button click handlers. The static inflate overloads build
 * the view tree from that layout and return its binding, while the bind overloads attach a binding
 * to a view that is already inflated. The overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.renrirex.feature.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.uni.R;
import com.renrirex.feature.uni.ui.UniTestActivity;

public abstract class ActivityUniTestBinding extends ViewDataBinding {
  /**
   * Read by getListener and by the subclass when it rebinds; only the subclass's setListener
   * assigns it.
   */
  @Bindable
  protected UniTestActivity.Listener mListener;

  protected ActivityUniTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the generated subclass, which must also mark the binding dirty so the click
   * handlers get rebound.
   */
  public abstract void setListener(@Nullable UniTestActivity.Listener listener);

  @Nullable
  public UniTestActivity.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityUniTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUniTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUniTestBinding>inflateInternal(inflater, R.layout.activity_uni_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUniTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUniTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated tree is not attached to any
    // view group.
    return ViewDataBinding.<ActivityUniTestBinding>inflateInternal(inflater, R.layout.activity_uni_test, null, false, component);
  }

  public static ActivityUniTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUniTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (ActivityUniTestBinding)bind(component, view, R.layout.activity_uni_test);
  }
}
