/*
 * Holds a document id and two observable lists, one of DocItem and one of DocEntity, for UI code
 * to post to and observe; it adds no methods.
 */
package app.pdf.ui;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.model.DocItem;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;

public final class DocumentViewModel extends BaseViewModel {

    public long docId;
    public final @NotNull MutableLiveData<List<DocItem>> docItems = new MutableLiveData<>();
    public final @NotNull MutableLiveData<List<DocEntity>> recentDocs = new MutableLiveData<>();
}
