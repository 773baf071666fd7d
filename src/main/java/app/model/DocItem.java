/*
 * Pairs a document entity with a display title and a mutable selection flag that starts out false.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;

public class DocItem {

    @NotNull
    public final DocEntity doc;
    public boolean selected;

    @NotNull
    public final CharSequence title;

    public DocItem(@NotNull DocEntity doc, @NotNull CharSequence title) {
        this.doc = doc;
        this.title = title;
    }
}
