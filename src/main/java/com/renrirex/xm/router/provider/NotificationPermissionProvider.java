/*
 * Asks for notification permission through a RequestPermissionLauncher given by the caller.
 */
package com.renrirex.xm.router.provider;

import com.renrirex.xm.launcher.RequestPermissionLauncher;

public interface NotificationPermissionProvider {

    void requestPermission(RequestPermissionLauncher launcher);
}
