/*
 * Acts as this module's data-binding mapper. The binder and layout-id lookups always answer null
 * and 0. convertBrIdToString reads a static SparseArray of variable names, and collectDependencies
 * returns the base adapters mapper so that a combined mapper can consult it.
 */
package com.renrirex.feature.jiguang;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module registers no binding layouts: every lookup returns null or 0 and is left to the
 * other mappers. Only the variable names of BR are known here.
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
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added, and a new instance is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys must stay equal to the BR constants.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Filled once, when InnerBrLookup is first loaded, which happens on the first
      // convertBrIdToString call. If two BR constants shared a value, the later put would
      // overwrite the earlier name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.adapter, "adapter");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.vm, "vm");
    }
  }
}
