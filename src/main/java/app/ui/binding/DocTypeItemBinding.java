package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * Holds the views of one document-type card of the title page: its icon, its label and its
 * document count. All fields are final and set once in the constructor.
 */
public final class DocTypeItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final View rootLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView count;

    public DocTypeItemBinding(@NonNull View rootLayout, @NonNull ImageView icon,
                              @NonNull TextView label, @NonNull TextView count) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.label = label;
        this.count = count;
    }

    /**
     * Binds an inflated item_doc_type layout. The first missing view is named in the exception.
     */
    @NonNull
    public static DocTypeItemBinding bind(@NonNull View view) {
        int id = R.id.doc_type_icon;
        ImageView icon = view.findViewById(id);
        if (icon != null) {
            id = R.id.doc_type_label;
            TextView label = view.findViewById(id);
            if (label != null) {
                id = R.id.doc_type_count;
                TextView count = view.findViewById(id);
                if (count != null) {
                    return new DocTypeItemBinding(view, icon, label, count);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
