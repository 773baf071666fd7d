package app.pdf.ui;

import androidx.lifecycle.e0_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.model.DocItem;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;

public final class DocumentViewModel extends BaseViewModel {

    public long docId;
    /**
     * Both holders are final and created with the model, so references taken to them never go
     * stale.
     */
    public final @NotNull e0_2<List<DocItem>> toolItems = new e0_2<>();
    public final @NotNull e0_2<List<DocEntity>> recentDocs = new e0_2<>();
}
