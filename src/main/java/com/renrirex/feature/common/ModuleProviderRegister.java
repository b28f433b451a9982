/*
 * Exposes the QR scanner as a provider by adapting getQRIntent through a method reference.
 */
package com.renrirex.feature.common;

import com.renrirex.xm.router.provider.ScanQRProvider;

public class ModuleProviderRegister {

  public static ScanQRProvider getScanQRProvider() {
    return FeatureHelper::getQRIntent;
  }
}
