package pe

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.clicklisteners.DialogActionListener
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget

/**
 * Offers to pin the quick entry widget to the launcher. The button (DialogActionListener kind 2)
 * sends the pin request and sets [widgetAdded].
 */
class WidgetGuideDialog : PromptDialog(TAG) {

    @JvmField
    var widgetAdded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = PromptViews(inflater, container).bind(
            R.string.widget_guide_title, R.string.widget_guide_message,
            R.string.widget_guide_add, negativeText = R.string.prompt_later
        )
        views.positive.setOnClickListener(DialogActionListener(this, 2))
        views.negative.setOnClickListener { dismiss() }
        return views.root
    }

    companion object {
        private const val TAG = "widget_guide"
        private const val KEY_SHOWN = "key_widget_guide_shown"

        /**
         * A dialog once, after the first start has finished its route (key_main_route_end), when the
         * launcher can pin widgets, none of the app's widgets is placed and no other dialog is on
         * screen; null otherwise.
         */
        @JvmStatic
        fun createIfNeeded(activity: FragmentActivity): WidgetGuideDialog? {
            if (Build.VERSION.SDK_INT < 26) {
                return null
            }
            if (PrefsStore.getBoolean(KEY_SHOWN, false) || !PrefsStore.getBoolean("key_main_route_end", false)) {
                return null
            }
            val manager = AppWidgetManager.getInstance(activity) ?: return null
            if (!manager.isRequestPinAppWidgetSupported) {
                return null
            }
            val placed = manager.getAppWidgetIds(ComponentName(activity, LitePdfQuickEntranceWidget::class.java))
            if ((placed != null && placed.isNotEmpty()) || hasDialogShowing(activity.supportFragmentManager)) {
                return null
            }
            PrefsStore.putBoolean(KEY_SHOWN, true)
            return WidgetGuideDialog()
        }
    }
}
