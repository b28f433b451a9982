/*
 * Contract that opens an AccessApp element from an activity and takes a Callback0 for the caller.
 */
package com.renrirex.xm.router.provider.uni;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.router.entity.AccessApp;

public interface UniAppProvider {

    void openApp(FragmentActivity activity, AccessApp element, Callback0 callback0);
}
