/*
 * Maps the two title layouts of this module to their generated binding classes, and checks the
 * root view's tag before it builds a binding. A layout resource id is turned into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP, and a tag string is mapped back to a resource id through
 * InnerLayoutIdLookup. collectDependencies returns the mappers of the other modules so that their
 * layouts can be resolved as well.
 */
package com.renrirex.xm.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.databinding.BindingTitleLayoutBindingImpl;
import com.renrirex.xm.base.databinding.CommonTitleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BINDINGTITLELAYOUT = 1;

  private static final int LAYOUT_COMMONTITLELAYOUT = 2;

  /**
   * Maps a resource id to a local code. SparseIntArray.get returns 0 for a missing key, and the >
   * 0 checks read that as a layout this module does not own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.binding_title_layout, LAYOUT_BINDINGTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_title_layout, LAYOUT_COMMONTITLELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 here, so the method skips to return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_BINDINGTITLELAYOUT) {
        // Only the exact tag string passes; any other tag throws instead of returning null.
        if (!"layout/binding_title_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for binding_title_layout is invalid. Received: " + tag);
        }
        return new BindingTitleLayoutBindingImpl(component, view);
      }
      if (localizedLayoutId == LAYOUT_COMMONTITLELAYOUT) {
        if (!"layout/common_title_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for common_title_layout is invalid. Received: " + tag);
        }
        return new CommonTitleLayoutBindingImpl(component, view);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No multi-root binding is built here. For a known layout it only checks that the first view
    // has a tag, and in every other case it returns null.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.config.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.http.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the map is built the first time getLayoutId touches it, not when the outer class
   * loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
      sKeys.put("layout/binding_title_layout_0", R.layout.binding_title_layout);
      sKeys.put("layout/common_title_layout_0", R.layout.common_title_layout);
    }
  }

  /**
   * Built lazily on the first call to convertBrIdToString, the same way as the layout lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }
}
