/*
 * Answers every data binding query with null or 0, and it adds no dependency mappers of its own.
 */
package com.renrirex.xm.config;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding mapper of the config module. The module has no binding layouts, so every lookup
 * answers "not mine" (null / 0).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Resource ids are never 0, so callers treat 0 as no match.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
