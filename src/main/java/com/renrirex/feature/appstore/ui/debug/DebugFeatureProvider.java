/*
 * Lets another module append its own rows, built for the given activity, to the debug screen's
 * list.
 */
package com.renrirex.feature.appstore.ui.debug;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.entity.bean.FeatureInfo;

import java.util.List;

public interface DebugFeatureProvider {

    List<FeatureInfo> injectFeature(FragmentActivity activity);
}
