/*
 * Recolors a TabLayout as tabs change: the selected tab's position picks one color that goes to
 * both the shared indicator and the tab's TextView custom view, while a tab losing selection gets
 * one fixed color back. The activity is used only as the Context for resolving colors.
 */
package app.cloud.ui

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import app.ui.binding.TabPagerBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLocalFilesActivity
import androidx.core.content.ContextCompat

class CloudTabSelectedListener(
    private val activity: LitePdfCloudLocalFilesActivity,
    private val binding: TabPagerBinding,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val context = activity.baseContext
            // Positions 0 to 3 each map to their own color; any other position reuses the resource
            // that onTabUnselected applies.
            val selectedColor = when (it.position) {
                0 -> ContextCompat.getColor(context, 2131100125)
                1 -> ContextCompat.getColor(context, 2131100129)
                2 -> ContextCompat.getColor(context, 2131100124)
                3 -> ContextCompat.getColor(context, 2131100126)
                else -> ContextCompat.getColor(context, 2131100127)
            }

            binding.tabLayout.setSelectedTabIndicatorColor(selectedColor)
            it.customView.run {
                if (this is TextView) {
                    setTextColor(selectedColor)
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val unselectedColor = ContextCompat.getColor(activity.baseContext, 2131100127)
        tab.customView.run {
            if (this is TextView) {
                setTextColor(unselectedColor)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
