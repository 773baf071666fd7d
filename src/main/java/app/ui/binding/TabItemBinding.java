package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/** A tab's custom view: one TextView holding the title (item_cloud_tab). */
public final class TabItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final TextView title;

    private TabItemBinding(@NonNull TextView title) {
        this.title = title;
    }

    /** Inflated for [parent]'s layout parameters, not attached: the tab takes it as its custom view. */
    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return new TabItemBinding((TextView) inflater.inflate(R.layout.item_cloud_tab, parent, false));
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return title;
    }
}
