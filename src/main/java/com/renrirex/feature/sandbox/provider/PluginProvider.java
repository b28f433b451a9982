/*
 * Supplies the list of JS plugins for a given fragment activity.
 */
package com.renrirex.feature.sandbox.provider;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.List;

public interface PluginProvider {
    List<BSMJSPlugin> getJSPlugins(FragmentActivity activity);
}
