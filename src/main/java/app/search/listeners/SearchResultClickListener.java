/*
 * Handles a click on a search-history row by passing the row's text to the adapter's item
 * listener.
 */
package app.search.listeners;

import android.view.View;
import android.widget.TextView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity;

public final class SearchResultClickListener implements View.OnClickListener {
    public final LitePdfDocSearchActivity.HistoryAdapter adapter;
    public final LitePdfDocSearchActivity.HistoryAdapter.ViewHolder viewHolder;

    public SearchResultClickListener(LitePdfDocSearchActivity.HistoryAdapter adapter, LitePdfDocSearchActivity.HistoryAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // A click on any view other than a TextView is ignored.
        if (view instanceof TextView) {
            LitePdfDocSearchActivity.HistoryAdapter.OnItemClickListener listener = adapter.listener;
            // A holder that is being removed or rebound can report -1 or a stale index, so clicks
            // outside the adapter's current item range are dropped.
            int position = viewHolder.getBindingAdapterPosition();
            boolean inRange = position >= 0 && position < adapter.getItemCount();
            if (inRange) listener.onItemClick(((TextView) view).getText().toString());
        }
    }
}
