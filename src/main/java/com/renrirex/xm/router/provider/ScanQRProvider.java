/*
 * Contract that builds an Intent for QR scanning; SCAN_RESULT is a shared key name.
 */
package com.renrirex.xm.router.provider;

import android.content.Context;
import android.content.Intent;

public interface ScanQRProvider {

    String SCAN_RESULT = "scan_result";

    Intent getScanQRIntent(Context context);
}
