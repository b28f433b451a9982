/*
 * Supplies the QR scan screen Intent. SCAN_RESULT is a shared key for the scan result.
 */
package com.renrirex.xm.router.provider.appstore;

import android.content.Context;
import android.content.Intent;

/**
 * 二维码扫描
 */
public interface ScanQRProvider {

    String SCAN_RESULT = "scan_result";

    Intent getScanQRIntent(Context context);
}
