/*
 * Declares a single method that returns an array of method names.
 */
package com.renrirex.feature.sandbox.plugin;

public interface PluginList {
    String[] getMethodList();
}
