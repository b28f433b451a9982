/*
 * Maps this module's layout resources to their generated data-binding classes. A layout id is
 * first turned into a small internal constant through INTERNAL_LAYOUT_ID_LOOKUP. An id missing
 * from the table returns null, so another mapper must handle it. For a known layout the root
 * view's tag must match the expected "layout/<name>_0" string, or an exception is thrown.
 * getLayoutId and convertBrIdToString do the reverse lookups, from tag to layout id and from BR id
 * to variable name.
 */
package com.renrirex.qdgandroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.qdgandroid.databinding.DialogDeviceTrustBindingImpl;
import com.renrirex.qdgandroid.databinding.NfcActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, and the
   * > 0 check treats 0 as an unknown layout.
   */
  private static final int LAYOUT_DIALOGDEVICETRUST = 1;

  private static final int LAYOUT_NFCACTIVITYMAIN = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_trust, LAYOUT_DIALOGDEVICETRUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nfc_activity_main, LAYOUT_NFCACTIVITYMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the "_0" tag is accepted, so a view with any other tag throws
      // IllegalArgumentException instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGDEVICETRUST: {
          if ("layout/dialog_device_trust_0".equals(tag)) {
            return new DialogDeviceTrustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_trust is invalid. Received: " + tag);
        }
        case  LAYOUT_NFCACTIVITYMAIN: {
          if ("layout/nfc_activity_main_0".equals(tag)) {
            return new NfcActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nfc_activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags map to 0, which means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 through 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One mapper for each library or feature module whose layouts may be bound in this app; the
    // capacity of 10 matches the ten added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.appstore.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.common.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.face.bd.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.jiguang.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.sandbox.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.uni.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.base.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.config.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.http.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // Keys are the root-view tags checked in getDataBinder, mapped back to layout resource ids.
      sKeys.put("layout/dialog_device_trust_0", R.layout.dialog_device_trust);
      sKeys.put("layout/nfc_activity_main_0", R.layout.nfc_activity_main);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Entries mirror the constants in BR; for example, id 3 converts to "vm".
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "listener");
      sKeys.put(3, "vm");
    }
  }
}
