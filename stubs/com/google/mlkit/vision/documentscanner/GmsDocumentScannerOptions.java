/*
 * Stand-in for ML Kit's document scanner options (com.google.mlkit:play-services-mlkit-document-scanner,
 * not served here). Holds what the caller sets; GmsDocumentScanning hands it to the stand-in scanner activity.
 */
package com.google.mlkit.vision.documentscanner;

/**
 * A Builder collects the scanner mode, result formats and gallery flag, starting from full mode,
 * JPEG only and no gallery import, and build fixes them into the final fields.
 */
public final class GmsDocumentScannerOptions {
    public static final int SCANNER_MODE_FULL = 1;
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;

    final int scannerMode;
    final int[] resultFormats;
    final boolean galleryImportAllowed;

    GmsDocumentScannerOptions(int scannerMode, int[] resultFormats, boolean galleryImportAllowed) {
        this.scannerMode = scannerMode;
        this.resultFormats = resultFormats;
        this.galleryImportAllowed = galleryImportAllowed;
    }

    public static final class Builder {
        private int scannerMode = SCANNER_MODE_FULL;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};
        private boolean galleryImportAllowed = false;

        public Builder setScannerMode(int mode) {
            scannerMode = mode;
            return this;
        }

        public Builder setResultFormats(int format, int... more) {
            int[] formats = new int[more.length + 1];
            formats[0] = format;
            System.arraycopy(more, 0, formats, 1, more.length);
            resultFormats = formats;
            return this;
        }

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(scannerMode, resultFormats, galleryImportAllowed);
        }
    }
}
