/*
 * Stand-in for ML Kit's document scanner result (not served here): read back from the result intent
 * that the stand-in scanner activity (internal.GmsDocumentScanningDelegateActivity) returns.
 */
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only from the result intent: each page-image URI becomes a Page in order, and a Pdf, made
 * only when a PDF URI is present, takes its page count from that page list, so three images give 3
 * and no page URIs give 0.
 */
public final class GmsDocumentScanningResult {
    @Nullable
    private final Pdf pdf;
    private final List<Page> pages;

    private GmsDocumentScanningResult(@Nullable Pdf pdf, List<Page> pages) {
        this.pdf = pdf;
        this.pages = pages;
    }

    /** Null when the intent carries no scan. */
    @Nullable
    public static GmsDocumentScanningResult fromActivityResultIntent(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri pdfUri = intent.getParcelableExtra(GmsDocumentScanningDelegateActivity.RESULT_PDF);
        ArrayList<Uri> pageUris = intent.getParcelableArrayListExtra(GmsDocumentScanningDelegateActivity.RESULT_PAGES);
        if (pdfUri == null && pageUris == null) {
            return null;
        }
        List<Page> pages = new ArrayList<>();
        if (pageUris != null) {
            for (Uri uri : pageUris) {
                pages.add(new Page(uri));
            }
        }
        Pdf pdf = pdfUri == null ? null : new Pdf(pdfUri, pages.size());
        return new GmsDocumentScanningResult(pdf, pages);
    }

    @Nullable
    public Pdf getPdf() {
        return pdf;
    }

    public List<Page> getPages() {
        return pages;
    }

    public static final class Pdf {
        private final Uri uri;
        private final int pageCount;

        Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }

    public static final class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
