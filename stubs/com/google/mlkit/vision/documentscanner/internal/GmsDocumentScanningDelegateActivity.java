/*
 * Stand-in for ML Kit's scanner activity (the real one drives the camera on a device with Google Play
 * services, which this build does not have). It takes the gallery-import path of the scanner: the user
 * picks images with the system picker, each becomes a page of a PDF written to this app's cache (with the
 * PDF library, which runs where the framework's PdfDocument has no native part, as under Robolectric), and the
 * activity returns RESULT_OK with the PDF and the page images, as the scanner does. Cancelling the picker,
 * or options that allow no gallery import (no camera here), return RESULT_CANCELED.
 */
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GmsDocumentScanningDelegateActivity extends Activity {
    public static final String EXTRA_MODE = "scanner_mode";
    public static final String EXTRA_FORMATS = "result_formats";
    public static final String EXTRA_GALLERY = "gallery_import_allowed";
    public static final String RESULT_PDF = "scan_result_pdf";
    public static final String RESULT_PAGES = "scan_result_pages";

    private static final int REQUEST_PICK_IMAGES = 1;
    private static final int RESULT_FORMAT_PDF = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (!getIntent().getBooleanExtra(EXTRA_GALLERY, false)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, REQUEST_PICK_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGES) {
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                images.add(data.getData());
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        PDFBoxResourceLoader.init(getApplicationContext());
        try (PDDocument document = new PDDocument()) {
            File dir = new File(getCacheDir(), "mlkit_docscan_ui_client");
            dir.mkdirs();
            long stamp = System.currentTimeMillis();
            ArrayList<Uri> pages = new ArrayList<>();
            int number = 0;
            for (Uri image : images) {
                Bitmap bitmap;
                try (InputStream in = getContentResolver().openInputStream(image)) {
                    bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    continue;
                }
                number++;
                File pageFile = new File(dir, "SCAN_" + stamp + "_" + number + ".jpg");
                try (OutputStream out = new FileOutputStream(pageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                pages.add(Uri.fromFile(pageFile));
                PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(JPEGFactory.createFromImage(document, bitmap, 0.9f), 0f, 0f);
                }
            }
            if (number == 0) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra(RESULT_PAGES, pages);
            int[] formats = getIntent().getIntArrayExtra(EXTRA_FORMATS);
            boolean wantsPdf = false;
            if (formats != null) {
                for (int format : formats) {
                    wantsPdf |= format == RESULT_FORMAT_PDF;
                }
            }
            if (wantsPdf) {
                File pdfFile = new File(dir, "SCAN_" + stamp + ".pdf");
                document.save(pdfFile);
                result.putExtra(RESULT_PDF, Uri.fromFile(pdfFile));
            }
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
