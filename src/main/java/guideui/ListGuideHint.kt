package guideui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import highlight.GuideHighlight
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** The first-run hint of the merge and split lists: a short text under the first row. */
class ListGuideHint(private val context: Context) : GuideHighlight() {
    override fun createView(parent: ViewGroup): View {
        val text = TextView(context)
        text.setText(R.string.guide_list_hint)
        text.setTextColor(Color.WHITE)
        text.textSize = 16f
        return text
    }
}
