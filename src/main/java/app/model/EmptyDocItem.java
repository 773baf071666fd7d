/*
 * Supplies one shared placeholder item whose entity has zero numbers, empty strings, type OTHER
 * and null fields, with an empty title.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;

public final class EmptyDocItem extends DocItem {
    @NotNull
    public static final EmptyDocItem EMPTY = new EmptyDocItem();

    public EmptyDocItem() {
        super(new DocEntity(0L, "", "", 0L, 0L, 0L, "OTHER", null, 0, 0L, 0, false, 0, 0L, 0, 0L, false, null, 0, 0L), "");
    }
}
