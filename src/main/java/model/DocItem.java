package model;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;

/**
 * One row of the cloud transfer list: the document, its transfer state (a {@link TransferState}
 * number, that is its ordinal + 1), the percent done and the time the transfer ended.
 */
public final class DocItem {
    @NotNull
    public final DocEntity doc;
    public int state;
    public int progress;
    public long time;

    public DocItem(@NotNull DocEntity doc, int state) {
        this.doc = doc;
        this.state = state;
    }
}
