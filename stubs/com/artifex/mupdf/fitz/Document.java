/*
 * Stands in for MuPDF's com.artifex.mupdf.fitz.Document (AGPL, native code, not served): only the members
 * the app calls. The work is done by the PDF library of the build, pdfbox-android (see PDFDocument).
 */
package com.artifex.mupdf.fitz;

public abstract class Document {

    /** Opens the file; a file that is no PDF, or can't be read, throws as MuPDF does. */
    public static Document openDocument(String filename) {
        return new PDFDocument(filename);
    }

    public abstract int countPages();

    /** True while the document is encrypted and no password has unlocked it yet. */
    public abstract boolean needsPassword();

    /** Unlocks the document with the password; false when the password is wrong. */
    public abstract boolean authenticatePassword(String password);

    /** Releases the document. */
    public abstract void destroy();
}
