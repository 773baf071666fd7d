/*
 * Inflates the search screen layout and keeps its views in final fields for the screen that shows
 * it. inflate builds the tree with no parent, finds each view by id under the new root and passes
 * them to the constructor in a fixed order. getRoot hands that root back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * The search screen's views: the query field with its back and clear buttons, the history with its
 * clear button, the result list and the text shown when nothing matches.
 */
public final class DocSearchBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final LinearLayout historyLayout;

    @NonNull
    public final TextView historyClearButton;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final TextView emptyView;

    /**
     * Takes the nine views in the same order inflate passes them. The history and result
     * RecyclerViews sit side by side as parameters, so swapping them would still compile and bind
     * the wrong list.
     */
    public DocSearchBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView backButton,
                             @NonNull EditText inputText, @NonNull ImageView clearButton,
                             @NonNull LinearLayout historyLayout, @NonNull TextView historyClearButton,
                             @NonNull RecyclerView historyList, @NonNull RecyclerView resultList,
                             @NonNull TextView emptyView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.inputText = inputText;
        this.clearButton = clearButton;
        this.historyLayout = historyLayout;
        this.historyClearButton = historyClearButton;
        this.historyList = historyList;
        this.resultList = resultList;
        this.emptyView = emptyView;
    }

    /**
     * Inflates with a null parent and attachToParent false, so the root's layout attributes have
     * no container to build params from and nothing is attached; the caller places the root
     * itself.
     */
    @NonNull
    public static DocSearchBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_doc_search, null, false);
        // The cast assumes the layout's root element is a LinearLayout; each lookup is by id under
        // that root.
        return new DocSearchBinding((LinearLayout) root,
                root.findViewById(R.id.search_back),
                root.findViewById(R.id.search_input),
                root.findViewById(R.id.search_clear),
                root.findViewById(R.id.search_history_layout),
                root.findViewById(R.id.search_history_clear),
                root.findViewById(R.id.search_history_list),
                root.findViewById(R.id.search_result_list),
                root.findViewById(R.id.search_empty));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
