/*
 * Lets the data binding runtime turn a layout id or a root view tag into this module's binding
 * classes. getDataBinder first narrows the R layout id to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag and constructs the matching Impl.
 * getLayoutId does the reverse lookup from tag to R layout id, and convertBrIdToString maps BR ids
 * to variable names. collectDependencies lists the mappers of the modules this one depends on,
 * which the runtime asks about layouts this mapper returns null for.
 */
package com.renrirex.feature.appstore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.databinding.ActivityDebugBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityHomeBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityHtmlBoxBindingImpl;
import com.renrirex.feature.appstore.databinding.ActivityInnerBoxBindingImpl;
import com.renrirex.feature.appstore.databinding.DialogInputBindingImpl;
import com.renrirex.feature.appstore.databinding.DialogPrivacyAgreementBindingImpl;
import com.renrirex.feature.appstore.databinding.DialogReLoginBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentAccountSecurityBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentEmptyBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentHomeBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentLanguageSwitchBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentLoginSettingsBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmentUnlockSettingsBindingImpl;
import com.renrirex.feature.appstore.databinding.FragmetnDebugInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. Layouts of other modules are left to the
 * mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 14 in alphabetical order of layout name. They only need to be
   * distinct and above 0, because 0 means the layout is not found.
   */
  private static final int LAYOUT_ACTIVITYDEBUG = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYHTMLBOX = 3;

  private static final int LAYOUT_ACTIVITYINNERBOX = 4;

  private static final int LAYOUT_DIALOGINPUT = 5;

  private static final int LAYOUT_DIALOGPRIVACYAGREEMENT = 6;

  private static final int LAYOUT_DIALOGRELOGIN = 7;

  private static final int LAYOUT_FRAGMENTACCOUNTSECURITY = 8;

  private static final int LAYOUT_FRAGMENTEMPTY = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  private static final int LAYOUT_FRAGMENTLANGUAGESWITCH = 11;

  private static final int LAYOUT_FRAGMENTLOGINSETTINGS = 12;

  private static final int LAYOUT_FRAGMENTUNLOCKSETTINGS = 13;

  private static final int LAYOUT_FRAGMETNDEBUGINFO = 14;

  /**
   * Maps R layout ids to the local constants above, which start at 1: SparseIntArray.get gives 0
   * for a layout of another module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // A layout added here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. Without a case, getDataBinder falls through and returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_html_box, LAYOUT_ACTIVITYHTMLBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inner_box, LAYOUT_ACTIVITYINNERBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_agreement, LAYOUT_DIALOGPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_re_login, LAYOUT_DIALOGRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_security, LAYOUT_FRAGMENTACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_switch, LAYOUT_FRAGMENTLANGUAGESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_settings, LAYOUT_FRAGMENTLOGINSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_settings, LAYOUT_FRAGMENTUNLOCKSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmetn_debug_info, LAYOUT_FRAGMETNDEBUGINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_home maps to 2 and goes to its case. A layout id of another
    // module maps to 0, so the method returns null and leaves that layout to the other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of each layout carries the tag "layout/<name>_0". A missing or different tag
      // throws instead of binding the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "layout/<name>_0" string of its own layout. Any other
      // non-null tag throws IllegalArgumentException and names the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHTMLBOX: {
          if ("layout/activity_html_box_0".equals(tag)) {
            return new ActivityHtmlBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_html_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINNERBOX: {
          if ("layout/activity_inner_box_0".equals(tag)) {
            return new ActivityInnerBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inner_box is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUT: {
          if ("layout/dialog_input_0".equals(tag)) {
            return new DialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYAGREEMENT: {
          if ("layout/dialog_privacy_agreement_0".equals(tag)) {
            return new DialogPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRELOGIN: {
          if ("layout/dialog_re_login_0".equals(tag)) {
            return new DialogReLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_re_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSECURITY: {
          if ("layout/fragment_account_security_0".equals(tag)) {
            return new FragmentAccountSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_security is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTY: {
          if ("layout/fragment_empty_0".equals(tag)) {
            return new FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGESWITCH: {
          if ("layout/fragment_language_switch_0".equals(tag)) {
            return new FragmentLanguageSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINSETTINGS: {
          if ("layout/fragment_login_settings_0".equals(tag)) {
            return new FragmentLoginSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNLOCKSETTINGS: {
          if ("layout/fragment_unlock_settings_0".equals(tag)) {
            return new FragmentUnlockSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unlock_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMETNDEBUGINFO: {
          if ("layout/fragmetn_debug_info_0".equals(tag)) {
            return new FragmetnDebugInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragmetn_debug_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the lookup. A known layout never gets here, because
    // every case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views, so after the tag check this always returns null.
    if(views == null || views.length == 0) {
      // A null or empty array counts as no binding, not as an error.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse lookup from a root tag to its layout id. Unknown tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/fragment_home_0" gives R.layout.fragment_home. A tag of another
    // module's layout gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The modules whose layouts or binding adapters this module's layouts use.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // A module whose layouts or adapters this module's layouts use must have its mapper added
    // here. The initial capacity of 5 matches the current count.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrirex.feature.common.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.base.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.config.DataBinderMapperImpl());
    result.add(new com.renrirex.xm.http.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested class, so it is built on the first call to convertBrIdToString and
   * not when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys must stay equal to the BR constants.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // The keys are read from BR itself, so the names stay paired with the ids if the numbers
      // change.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.adapter, "adapter");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.vm, "vm");
    }
  }

  /**
   * Maps tags to layout ids, the inverse of the tags checked in getDataBinder. It is built on the
   * first getLayoutId call, for the same reason as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key must equal the tag string in the matching getDataBinder case, or the two lookups
      // disagree about which layout a view belongs to.
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_html_box_0", R.layout.activity_html_box);
      sKeys.put("layout/activity_inner_box_0", R.layout.activity_inner_box);
      sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
      sKeys.put("layout/dialog_privacy_agreement_0", R.layout.dialog_privacy_agreement);
      sKeys.put("layout/dialog_re_login_0", R.layout.dialog_re_login);
      sKeys.put("layout/fragment_account_security_0", R.layout.fragment_account_security);
      sKeys.put("layout/fragment_empty_0", R.layout.fragment_empty);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_language_switch_0", R.layout.fragment_language_switch);
      sKeys.put("layout/fragment_login_settings_0", R.layout.fragment_login_settings);
      sKeys.put("layout/fragment_unlock_settings_0", R.layout.fragment_unlock_settings);
      sKeys.put("layout/fragmetn_debug_info_0", R.layout.fragmetn_debug_info);
    }
  }
}
