/*
 * Clears the search history when its view is clicked. It removes the stored history key from MMKV,
 * empties the activity's in-memory list and refills the history adapter to match. Clicks that the
 * debouncer blocks do nothing.
 */
package app.search.listeners;

import android.text.TextUtils;
import android.view.View;

import app.tasks.ClickDebouncer;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity;

import storage.MmkvInitializer;

import hf.PrefsStore;

public final class SearchHistoryClearListener implements View.OnClickListener {
    public final LitePdfDocSearchActivity activity;

    public SearchHistoryClearListener(LitePdfDocSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickDebouncer.isBlocked()) return;

        String key = "key_search_history";
        if (!TextUtils.isEmpty(key)) {
            try {
                // The shared MMKV instance is created lazily, and the null check is repeated
                // inside the lock so a thread that waited does not initialize it again.
                if (PrefsStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize();
                            PrefsStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV mmkv = PrefsStore.mmkv;
                if (mmkv != null) mmkv.removeValueForKey(key);
            } catch (Throwable e) {
                // a failed removal leaves the stored history in place
            }
        }
        // The in-memory list is cleared even when the stored removal failed, so the screen can
        // show an empty history that comes back later.
        activity.historyList.clear();

        LitePdfDocSearchActivity.HistoryAdapter searchAdapter = activity.historyAdapter;
        if (searchAdapter != null) {
            ArrayList history = activity.historyList;
            // The adapter holds its own item list, so it is refilled from the now-empty history
            // and then redrawn.
            searchAdapter.items.clear();
            searchAdapter.items.addAll(history);
            searchAdapter.notifyDataSetChanged();
        }
    }
}
