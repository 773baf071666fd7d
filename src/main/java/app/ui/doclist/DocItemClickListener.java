package app.ui.doclist;

import android.view.View;

import model.DocItem;

/**
 * The action icon of one transfer row: hands the row and its position to the adapter's listener.
 */
public final class DocItemClickListener implements View.OnClickListener {
    public final DocItem docItem;
    public final int position;
    public final DocListAdapter adapter;

    public DocItemClickListener(DocItem docItem, int position, DocListAdapter adapter) {
        this.docItem = docItem;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemAction(this.docItem, this.position);
    }
}
