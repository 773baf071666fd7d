package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.PDFDocument;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColor;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;

/**
 * The open PDF document of the reader (not a View): opening, the password, page count and sizes, rendering a
 * page or a part of it into a bitmap, the words of a page with their positions, the annotations of a page
 * (listed, added, deleted), saving and closing. Page coordinates are PDF points with the origin at the top
 * left of the page as shown (crop box, rotation applied). Callers lock on the core around document calls;
 * its own methods are synchronized on it too.
 */
public class ReaderCore {

    /** Annotation types, as MuPDF numbers them (the app's annotation records use these). */
    public static final int ANNOT_HIGHLIGHT = 8;
    public static final int ANNOT_UNDERLINE = 9;
    public static final int ANNOT_STRIKE_OUT = 11;
    public static final int ANNOT_INK = 15;

    /** A word of a page and its bounds in page coordinates. */
    public static final class TextWord {
        public final String text;
        public final RectF bounds;

        public TextWord(String text, RectF bounds) {
            this.text = text;
            this.bounds = bounds;
        }
    }

    public final String path;
    /** The document, or null when the file could not be opened. */
    public final Document document;
    private PDFRenderer renderer;
    /** The pages render without their annotations (the edit bar's Layers). */
    public volatile boolean annotationsHidden;
    private PDDocument rendered;
    private final SparseArray<List<TextWord>> pageWords = new SparseArray<>();

    public ReaderCore(String path) {
        this.path = path;
        if (!PDFBoxResourceLoader.isReady()) {
            PDFBoxResourceLoader.init(ApplicationLitePdf.getInstance());
        }
        Document opened;
        try {
            opened = Document.openDocument(path);
        } catch (RuntimeException e) {
            opened = null;
        }
        this.document = opened;
    }

    public synchronized int getPageCount() {
        if (document == null) return 0;
        try {
            return document.countPages();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The document as a PDF, or null when it did not open. */
    public PDFDocument getPdfDocument() {
        return document instanceof PDFDocument ? (PDFDocument) document : null;
    }

    private PDDocument loaded() throws IOException {
        PDFDocument pdf = getPdfDocument();
        PDDocument doc = pdf == null ? null : pdf.getPDDocument();
        if (doc == null) throw new IOException("document not open or locked");
        if (doc != rendered) {
            rendered = doc;
            renderer = new PDFRenderer(doc);
            renderer.setAnnotationsFilter(annotation -> !annotationsHidden);
            pageWords.clear();
        }
        return doc;
    }

    private PDPage page(int page) throws IOException {
        PDDocument doc = loaded();
        if (page < 0 || page >= doc.getNumberOfPages()) throw new IOException("no page " + page);
        return doc.getPage(page);
    }

    private static boolean sideways(PDPage page) {
        int rotation = ((page.getRotation() % 360) + 360) % 360;
        return rotation == 90 || rotation == 270;
    }

    /** The page's size in points, as shown (rotation applied). */
    public synchronized PointF getPageSize(int page) {
        try {
            PDPage p = page(page);
            PDRectangle box = p.getCropBox();
            return sideways(p) ? new PointF(box.getHeight(), box.getWidth())
                    : new PointF(box.getWidth(), box.getHeight());
        } catch (IOException e) {
            return new PointF(612f, 792f);
        }
    }

    /**
     * Draws the part (patchX, patchY, patchW, patchH) of the page scaled to pageW x pageH pixels into bitmap,
     * whose top left takes the patch's top left. False when the page can't be drawn.
     */
    public synchronized boolean drawPage(Bitmap bitmap, int page, int pageW, int pageH,
                                         int patchX, int patchY, int patchW, int patchH) {
        try {
            PDPage p = page(page);
            PointF size = getPageSize(page);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(0, 0, patchW, patchH);
            canvas.drawColor(Color.WHITE);
            canvas.translate(-patchX, -patchY);
            // The renderer fills the page with the paint first (the page's white), then draws on it.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            renderer.renderPageToGraphics(page, paint, canvas, pageW / size.x, pageH / size.y);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The whole page in a new width x height bitmap, or null when it can't be drawn. */
    public Bitmap renderPage(int page, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawPage(bitmap, page, width, height, 0, 0, width, height)) return bitmap;
        bitmap.recycle();
        return null;
    }

    /** The words of the page with their bounds, in reading order. */
    public synchronized List<TextWord> getTextWords(int page) {
        List<TextWord> cached = pageWords.get(page);
        if (cached != null) return cached;
        final List<TextWord> words = new ArrayList<>();
        try {
            PDDocument doc = loaded();
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) {
                    StringBuilder word = new StringBuilder();
                    RectF bounds = null;
                    for (TextPosition position : positions) {
                        String unicode = position.getUnicode();
                        if (unicode == null || unicode.trim().isEmpty()) {
                            if (bounds != null) words.add(new TextWord(word.toString(), bounds));
                            word.setLength(0);
                            bounds = null;
                            continue;
                        }
                        float left = position.getXDirAdj();
                        float bottom = position.getYDirAdj();
                        RectF box = new RectF(left, bottom - position.getHeightDir(),
                                left + position.getWidthDirAdj(), bottom);
                        if (bounds == null) bounds = box; else bounds.union(box);
                        word.append(unicode);
                    }
                    if (bounds != null) words.add(new TextWord(word.toString(), bounds));
                }
            };
            stripper.setSortByPosition(true);
            stripper.setStartPage(page + 1);
            stripper.setEndPage(page + 1);
            stripper.getText(doc);
        } catch (IOException e) {
            return words;
        }
        pageWords.put(page, words);
        return words;
    }

    /** The text of the words of the page that meet the area, lines kept apart. */
    public synchronized String copyText(int page, RectF area) {
        StringBuilder text = new StringBuilder();
        float lineBottom = Float.NaN;
        for (TextWord word : getTextWords(page)) {
            if (!RectF.intersects(word.bounds, area)) continue;
            if (text.length() > 0) {
                text.append(Math.abs(word.bounds.bottom - lineBottom) > word.bounds.height() / 2 ? '\n' : ' ');
            }
            text.append(word.text);
            lineBottom = word.bounds.bottom;
        }
        return text.toString();
    }

    /** The annotations of the page that a reader shows and edits (links, form fields and popups left out). */
    public synchronized List<PDAnnotation> getAnnotations(int page) {
        List<PDAnnotation> shown = new ArrayList<>();
        try {
            for (PDAnnotation annotation : page(page).getAnnotations()) {
                if (annotation instanceof PDAnnotationLink || annotation instanceof PDAnnotationWidget
                        || annotation instanceof PDAnnotationPopup) continue;
                shown.add(annotation);
            }
        } catch (IOException e) {
            return shown;
        }
        return shown;
    }

    public synchronized boolean hasAnnotations(int page) {
        return !getAnnotations(page).isEmpty();
    }

    /** The annotation's rectangle in page coordinates. */
    public synchronized RectF getAnnotationBounds(int page, PDAnnotation annotation) {
        try {
            PDRectangle r = annotation.getRectangle();
            return toPage(page(page), r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY());
        } catch (IOException e) {
            return new RectF();
        }
    }

    /**
     * Adds a highlight (8), underline (9) or strike-out (11) over the quads (page coordinates, one per line
     * of text) in the colour rgb (three floats 0..1). Returns the annotation, or null when it can't be made.
     */
    public synchronized PDAnnotation addMarkup(int page, int type, float[] rgb, List<RectF> quads, Date date) {
        String subtype;
        if (type == ANNOT_HIGHLIGHT) subtype = PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT;
        else if (type == ANNOT_UNDERLINE) subtype = PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE;
        else if (type == ANNOT_STRIKE_OUT) subtype = PDAnnotationTextMarkup.SUB_TYPE_STRIKEOUT;
        else return null;
        if (quads == null || quads.isEmpty()) return null;
        try {
            PDPage p = page(page);
            PDAnnotationTextMarkup markup = new PDAnnotationTextMarkup(subtype);
            float[] points = new float[quads.size() * 8];
            RectF all = null;
            int i = 0;
            for (RectF quad : quads) {
                PointF topLeft = toPdf(p, quad.left, quad.top);
                PointF bottomRight = toPdf(p, quad.right, quad.bottom);
                float left = Math.min(topLeft.x, bottomRight.x), right = Math.max(topLeft.x, bottomRight.x);
                float top = Math.max(topLeft.y, bottomRight.y), bottom = Math.min(topLeft.y, bottomRight.y);
                float[] corners = {left, top, right, top, left, bottom, right, bottom};
                System.arraycopy(corners, 0, points, i, 8);
                i += 8;
                RectF box = new RectF(left, bottom, right, top);
                if (all == null) all = box; else all.union(box);
            }
            markup.setQuadPoints(points);
            markup.setRectangle(new PDRectangle(all.left, all.top, all.width(), all.height()));
            return add(p, markup, rgb, date);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Adds an ink annotation: strokes of points in page coordinates, drawn width points wide in the colour rgb.
     * Returns the annotation, or null when it can't be made.
     */
    public synchronized PDAnnotation addInk(int page, float[] rgb, float width, List<List<PointF>> strokes,
                                            Date date) {
        if (strokes == null || strokes.isEmpty()) return null;
        try {
            PDPage p = page(page);
            PDAnnotationMarkup ink = new PDAnnotationMarkup();
            ink.getCOSObject().setName(com.tom_roush.pdfbox.cos.COSName.SUBTYPE, PDAnnotationMarkup.SUB_TYPE_INK);
            float[][] list = new float[strokes.size()][];
            RectF all = null;
            for (int s = 0; s < strokes.size(); s++) {
                List<PointF> stroke = strokes.get(s);
                float[] points = new float[stroke.size() * 2];
                for (int k = 0; k < stroke.size(); k++) {
                    PointF point = toPdf(p, stroke.get(k).x, stroke.get(k).y);
                    points[2 * k] = point.x;
                    points[2 * k + 1] = point.y;
                    RectF dot = new RectF(point.x, point.y, point.x, point.y);
                    if (all == null) all = dot; else all.union(dot);
                }
                list[s] = points;
            }
            if (all == null) return null;
            all.inset(-width, -width);
            ink.setInkList(list);
            com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary border =
                    new com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary();
            border.setWidth(width);
            ink.setBorderStyle(border);
            ink.setRectangle(new PDRectangle(all.left, all.top, all.width(), all.height()));
            return add(p, ink, rgb, date);
        } catch (IOException e) {
            return null;
        }
    }

    private PDAnnotation add(PDPage page, PDAnnotationMarkup annotation, float[] rgb, Date date)
            throws IOException {
        annotation.setColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
        Calendar created = Calendar.getInstance();
        created.setTime(date != null ? date : new Date());
        annotation.setCreationDate(created);
        annotation.setModifiedDate(created);
        annotation.setPrinted(true);
        annotation.setPage(page);
        annotation.constructAppearances(rendered);
        List<PDAnnotation> annotations = page.getAnnotations();
        annotations.add(annotation);
        page.setAnnotations(annotations);
        return annotation;
    }

    /** Puts back an annotation taken off the page (redo of an add, undo of a delete). */
    public synchronized boolean restoreAnnotation(int page, PDAnnotation annotation) {
        try {
            PDPage p = page(page);
            List<PDAnnotation> annotations = p.getAnnotations();
            for (PDAnnotation present : annotations) {
                if (present.getCOSObject() == annotation.getCOSObject()) return true;
            }
            annotations.add(annotation);
            p.setAnnotations(annotations);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Takes the annotation off the page; false when it is not there. */
    public synchronized boolean deleteAnnotation(int page, PDAnnotation annotation) {
        try {
            PDPage p = page(page);
            List<PDAnnotation> annotations = p.getAnnotations();
            for (int i = 0; i < annotations.size(); i++) {
                if (annotations.get(i).getCOSObject() == annotation.getCOSObject()) {
                    annotations.remove(i);
                    p.setAnnotations(annotations);
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /** The topmost shown annotation of the page under the point (page coordinates), or null. */
    public synchronized PDAnnotation annotationAt(int page, float x, float y) {
        List<PDAnnotation> annotations = getAnnotations(page);
        for (int i = annotations.size() - 1; i >= 0; i--) {
            if (getAnnotationBounds(page, annotations.get(i)).contains(x, y)) return annotations.get(i);
        }
        return null;
    }

    /** Saves the document over its file. */
    public synchronized void save() {
        PDFDocument pdf = getPdfDocument();
        if (pdf == null) throw new IllegalStateException("document not open");
        pdf.save(path, "");
    }

    /** Saves a copy without the document's password and security to target. */
    public synchronized void saveUnencryptedCopy(File target) {
        PDFDocument pdf = getPdfDocument();
        if (pdf == null) throw new IllegalStateException("document not open");
        pdf.save(target.getAbsolutePath(), "encrypt=no");
    }

    /** Drops what is kept of the page (its words), so that it is read again. */
    public synchronized void clearPage(int page) {
        pageWords.remove(page);
    }

    public synchronized void close() {
        pageWords.clear();
        renderer = null;
        rendered = null;
        if (document != null) document.destroy();
    }

    private static PointF toPdf(PDPage page, float x, float y) {
        PDRectangle box = page.getCropBox();
        int rotation = ((page.getRotation() % 360) + 360) % 360;
        switch (rotation) {
            case 90:
                return new PointF(box.getLowerLeftX() + y, box.getLowerLeftY() + x);
            case 180:
                return new PointF(box.getUpperRightX() - x, box.getLowerLeftY() + y);
            case 270:
                return new PointF(box.getUpperRightX() - y, box.getUpperRightY() - x);
            default:
                return new PointF(box.getLowerLeftX() + x, box.getUpperRightY() - y);
        }
    }

    private static RectF toPage(PDPage page, float x1, float y1, float x2, float y2) {
        PDRectangle box = page.getCropBox();
        int rotation = ((page.getRotation() % 360) + 360) % 360;
        float[] xs = {x1, x2};
        float[] ys = {y1, y2};
        RectF rect = null;
        for (float px : xs) {
            for (float py : ys) {
                float x, y;
                switch (rotation) {
                    case 90: x = py - box.getLowerLeftY(); y = px - box.getLowerLeftX(); break;
                    case 180: x = box.getUpperRightX() - px; y = py - box.getLowerLeftY(); break;
                    case 270: x = box.getUpperRightY() - py; y = box.getUpperRightX() - px; break;
                    default: x = px - box.getLowerLeftX(); y = box.getUpperRightY() - py; break;
                }
                if (rect == null) rect = new RectF(x, y, x, y); else rect.union(x, y);
            }
        }
        return rect;
    }
}
