package pe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.clicklisteners.ChooserClickListener
import hf.DefaultAppChecker
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Offers to make the app the default reader. The button (ChooserClickListener kind 1) opens the
 * system chooser and the screen that explains how to pick the app; [clicked] tells the listener that
 * the user took it.
 */
class DefaultOpenDialog : PromptDialog(TAG) {

    @JvmField
    var clicked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = PromptViews(inflater, container).bind(
            R.string.default_open_title, R.string.default_open_message,
            R.string.default_open_set, negativeText = R.string.prompt_later
        )
        views.positive.setOnClickListener(ChooserClickListener(this, 1))
        views.negative.setOnClickListener { dismiss() }
        return views.root
    }

    companion object {
        private const val TAG = "default_open"
        private const val KEY_SHOWN = "key_default_open_dialog_shown"

        /**
         * A dialog once, after the first start has finished its route (key_main_route_end), while
         * the app is not the default reader and no other dialog is on screen; null otherwise.
         */
        @JvmStatic
        fun createIfNeeded(activity: FragmentActivity): DefaultOpenDialog? {
            if (PrefsStore.getBoolean(KEY_SHOWN, false) || !PrefsStore.getBoolean("key_main_route_end", false)) {
                return null
            }
            if (DefaultAppChecker.isDefaultReader(activity) || hasDialogShowing(activity.supportFragmentManager)) {
                return null
            }
            PrefsStore.putBoolean(KEY_SHOWN, true)
            return DefaultOpenDialog()
        }
    }
}
