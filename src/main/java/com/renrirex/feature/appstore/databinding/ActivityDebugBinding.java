/*
 * Base binding for the activity_debug layout, giving access to its RecyclerView and the adapter
 * variable. The static inflate overloads inflate R.layout.activity_debug through inflateInternal,
 * using the default binding component when none is given. bind attaches a binding to a root that
 * is already inflated. ActivityDebugBindingImpl supplies setAdapter and the logic that applies the
 * value.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.adapter.FeatureAdapter;

/**
 * Binding for activity_debug: the debug menu list. The adapter variable is set on the list.
 */
public abstract class ActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView acDebugRvFeature;

  /**
   * Written by setAdapter in ActivityDebugBindingImpl. getAdapter returns it as last set, even
   * before the pending rebind has run.
   */
  @Bindable
  protected FeatureAdapter mAdapter;

  protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView acDebugRvFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acDebugRvFeature = acDebugRvFeature;
  }

  public abstract void setAdapter(@Nullable FeatureAdapter adapter);

  @Nullable
  public FeatureAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, as with
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
  }

  public static ActivityDebugBinding bind(@NonNull View view) {
    // The lookup goes through the mapper, so a view from another layout throws at the mapper's tag
    // check before this cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_debug layout.
    return (ActivityDebugBinding)bind(component, view, R.layout.activity_debug);
  }
}
