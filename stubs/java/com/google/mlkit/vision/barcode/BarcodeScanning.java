// Stand-in for ML Kit (com.google.mlkit: the served barcode-scanning 17.3.0 dies on its native
// barhopper library here): gives scanners that hand detection on to ZXing.
package com.google.mlkit.vision.barcode;

/**
 * Unlike ML Kit, there is no getClient(BarcodeScannerOptions) overload, so a scanner here cannot
 * be limited to chosen formats.
 */
public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new ZxingBarcodeScanner();
    }
}
