/*
 * Inflates one document list page and keeps its frame, list and empty text for the fragment that
 * shows it. inflate always inflates detached first and adds the root to the parent only when
 * asked. It then finds the list and the empty text by id under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * One document list page: the list and the text shown when it is empty, in a frame that fills the
 * page (content).
 */
public final class FragmentDocListBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyView;

    public FragmentDocListBinding(@NonNull FrameLayout content, @NonNull RecyclerView recyclerView,
                                  @NonNull TextView emptyView) {
        this.content = content;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @NonNull
    public static FragmentDocListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed so the root's layout params are built for it, while attaching is
        // left to the next step. When attachToParent is true but parent is null, nothing is
        // attached.
        View root = inflater.inflate(R.layout.fragment_document_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentDocListBinding((FrameLayout) root,
                root.findViewById(R.id.doc_list_recycler),
                root.findViewById(R.id.doc_list_empty));
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }
}
