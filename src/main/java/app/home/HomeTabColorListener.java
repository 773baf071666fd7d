/*
 * Applies the tab colours: on select, the tab position picks a colour resource, which is resolved
 * against the activity's base context. The same colour is set on the tab indicator and, through
 * the activity's setTabTextColor, on that tab's text, while an unselected tab's text gets one
 * fixed colour.
 */
package app.home;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.HomeBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

import androidx.core.content.ContextCompat;

/** Colours the tab indicator and tab text after the selected tab. */
public final class HomeTabColorListener implements TabLayout.OnTabSelectedListener {
    public final LitePdfReaderHomeActivity activity;
    public final HomeBinding binding;

    public HomeTabColorListener(LitePdfReaderHomeActivity activity, HomeBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LitePdfReaderHomeActivity activity = this.activity;
        // This is the same resource id used as the fallback for positions outside 0 to 3, so those
        // tabs look alike selected and unselected.
        activity.setTabTextColor(tab, ContextCompat.getColor(activity.getBaseContext(), 2131100127));
    }

    /**
     * Reselecting changes nothing; the colours from the last onTabSelected stay.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is ignored and the indicator keeps its last colour.
        if (tab != null) {
            LitePdfReaderHomeActivity activity = this.activity;
            Context baseContext = activity.getBaseContext();
            int position = tab.getPosition();
            int colorRes;
            // Positions 0 to 3 each get their own colour resource; any other position, such as 4,
            // falls to the unselected colour.
            if (position == 0) {
                colorRes = 2131100125;
            } else {
                if (position == 1) {
                    colorRes = 2131100129;
                } else {
                    if (position == 2) {
                        colorRes = 2131100124;
                    } else {
                        if (position == 3) {
                            colorRes = 2131100126;
                        } else {
                            colorRes = 2131100127;
                        }
                    }
                }
            }
            int color = ContextCompat.getColor(baseContext, colorRes);
            binding.docTabs.setSelectedTabIndicatorColor(color);
            activity.setTabTextColor(tab, color);
        }
    }
}
