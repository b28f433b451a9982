/*
 * Contract that opens an AccessApp module and returns a boolean result to the caller.
 */
package com.renrirex.xm.router.provider.base;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.router.entity.AccessApp;

public interface ModuleProvider {

    boolean openModule(FragmentActivity activity, AccessApp app);
}
