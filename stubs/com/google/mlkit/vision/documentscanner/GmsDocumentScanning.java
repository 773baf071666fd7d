/*
 * Stand-in for ML Kit's document scanner entry point (not served here): the client it gives starts
 * the stand-in scanner activity in this folder.
 */
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
