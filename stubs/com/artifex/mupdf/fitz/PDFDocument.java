/*
 * Stands in for MuPDF's com.artifex.mupdf.fitz.PDFDocument (AGPL, native code, not served): only the members
 * the app calls, done by pdfbox-android. PDFBox can't read an encrypted document before its password is
 * given, so a locked document is kept as its file until authenticatePassword opens it; its page count is read
 * from the page tree, which PDF encryption leaves in the clear. getPDDocument() is not MuPDF's: it is the
 * bridge through which the app's core (app.reader.view.ReaderCore) renders and annotates the pages.
 */
package com.artifex.mupdf.fitz;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSNumber;
import com.tom_roush.pdfbox.cos.COSObject;
import com.tom_roush.pdfbox.io.RandomAccessBufferedFileInputStream;
import com.tom_roush.pdfbox.pdfparser.PDFParser;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;
import java.io.IOException;

public class PDFDocument extends Document {
    private final File file;
    private PDDocument document;
    private String password = "";
    private int lockedPageCount = -1;

    PDFDocument(String filename) {
        file = new File(filename);
        try {
            document = PDDocument.load(file);
        } catch (InvalidPasswordException e) {
            document = null;
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + e.getMessage(), e);
        }
    }

    @Override
    public int countPages() {
        if (document != null) return document.getNumberOfPages();
        if (lockedPageCount < 0) {
            try {
                lockedPageCount = LockedPageTree.count(file);
            } catch (IOException e) {
                throw new RuntimeException("cannot count pages: " + e.getMessage(), e);
            }
        }
        return lockedPageCount;
    }

    @Override
    public boolean needsPassword() {
        return document == null;
    }

    @Override
    public boolean authenticatePassword(String password) {
        if (document != null) return true;
        try {
            document = PDDocument.load(file, password);
            this.password = password;
            return true;
        } catch (InvalidPasswordException e) {
            return false;
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + e.getMessage(), e);
        }
    }

    /**
     * MuPDF keeps a journal of changes for undo. PDFBox keeps none, and nothing here reads one back: the
     * reader keeps its own undo and redo stacks of annotations. So there is nothing to switch on.
     */
    public void enableJournal() {
    }

    /**
     * Writes the document to filename. Options are MuPDF's comma-separated list; "encrypt=no" writes it
     * without its security, the others are MuPDF's own tuning and have no PDFBox counterpart. Writing over
     * the file the document reads from goes through a temporary file, since PDFBox reads pages lazily.
     */
    public void save(String filename, String options) {
        if (document == null) throw new RuntimeException("document is locked: authenticate first");
        boolean decrypt = false;
        if (options != null) {
            for (String option : options.split(",")) {
                String o = option.trim();
                if (o.equals("encrypt=no") || o.equals("decrypt") || o.equals("decrypt=yes")) decrypt = true;
            }
        }
        File target = new File(filename);
        try {
            if (decrypt) {
                document.setAllSecurityToBeRemoved(true);
            } else if (document.isEncrypted()) {
                // PDFBox writes an encrypted document only under a protection policy: the document stays
                // locked with the password that opened it (which also becomes its owner password).
                int keyLength = document.getEncryption().getLength();
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password,
                        document.getCurrentAccessPermission());
                policy.setEncryptionKeyLength(keyLength == 40 || keyLength == 128 || keyLength == 256 ? keyLength : 128);
                document.protect(policy);
            }
            if (target.getCanonicalFile().equals(file.getCanonicalFile())) {
                File temp = new File(target.getPath() + ".tmp");
                document.save(temp);
                document.close();
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot replace " + target);
                }
                document = PDDocument.load(target, password);
            } else {
                document.save(target);
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot save document: " + e.getMessage(), e);
        } finally {
            if (decrypt && document != null) document.setAllSecurityToBeRemoved(false);
        }
    }

    @Override
    public void destroy() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
            }
            document = null;
        }
    }

    /** The PDFBox document, or null while locked. */
    public PDDocument getPDDocument() {
        return document;
    }

    /** Reads the page count of a locked document from its trailer and page tree (not encrypted in PDF). */
    private static final class LockedPageTree extends PDFParser {
        private LockedPageTree(RandomAccessBufferedFileInputStream source) throws IOException {
            super(source);
        }

        static int count(File file) throws IOException {
            RandomAccessBufferedFileInputStream source = new RandomAccessBufferedFileInputStream(file);
            try {
                LockedPageTree parser = new LockedPageTree(source);
                COSDictionary trailer;
                try {
                    trailer = parser.retrieveTrailer();
                } catch (InvalidPasswordException e) {
                    trailer = parser.getDocument().getTrailer();
                }
                if (trailer == null) throw new IOException("no trailer");
                COSDictionary root = parser.dictionary(trailer.getItem(COSName.ROOT));
                COSDictionary pages = root == null ? null : parser.dictionary(root.getItem(COSName.PAGES));
                COSBase count = pages == null ? null : parser.resolve(pages.getItem(COSName.COUNT));
                if (!(count instanceof COSNumber)) throw new IOException("no page count");
                return ((COSNumber) count).intValue();
            } finally {
                source.close();
            }
        }

        private COSBase resolve(COSBase base) throws IOException {
            if (base instanceof COSObject) {
                COSObject object = (COSObject) base;
                COSBase resolved = object.getObject();
                return resolved != null ? resolved : parseObjectDynamically(object, false);
            }
            return base;
        }

        private COSDictionary dictionary(COSBase base) throws IOException {
            COSBase resolved = resolve(base);
            return resolved instanceof COSDictionary ? (COSDictionary) resolved : null;
        }
    }
}
