/*
 * Contract that requests permission using the supplied RequestPermissionLauncher.
 */
package com.renrirex.xm.router.provider.appstore;

import com.renrirex.xm.launcher.RequestPermissionLauncher;

public interface NotificationPermissionProvider {

    void requestPermission(RequestPermissionLauncher launcher);
}
