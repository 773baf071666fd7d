package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * Holds a document-type tab's custom view. The root is the title TextView itself, because tab
 * recolouring only acts on a custom view that is a TextView.
 */
public final class TabItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final TextView root;

    @NonNull
    public final TextView title;

    public TabItemBinding(@NonNull TextView root, @NonNull TextView title) {
        this.root = root;
        this.title = title;
    }

    /** Inflates without attaching; the caller sets the view as the tab's custom view. */
    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        TextView view = (TextView) inflater.inflate(R.layout.item_doc_tab, parent, false);
        return new TabItemBinding(view, view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
