/*
 * Contract for opening an app, given a FragmentActivity and an app code string.
 */
package com.renrirex.xm.router.provider.appstore;

import androidx.fragment.app.FragmentActivity;

public interface AccessAppProvider {

    void openApp(FragmentActivity activity, String appCode);
}
