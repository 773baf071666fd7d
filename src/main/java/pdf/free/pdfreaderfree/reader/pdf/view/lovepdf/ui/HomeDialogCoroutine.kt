package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.withStarted
import app.observer.DialogResultListener
import hf.Analytics
import pe.RatingDialog

internal object HomeDialogCoroutine {

    /**
     * Suspends until the activity is at least STARTED, then shows the rating dialog unless
     * one is already held.
     */
    suspend fun show(activity: LitePdfReaderHomeActivity) {
        activity.lifecycle.withStarted {
            if (activity.ratingDialog == null) {
                val dialog = RatingDialog()
                dialog.listener = object : DialogResultListener {
                    override fun onButtonClick(dialog: DialogFragment, code: Int) {}

                    override fun onDialogDismiss(dialog: DialogFragment) {
                        // Clearing the reference on dismiss lets a later call create and show a
                        // new dialog.
                        activity.ratingDialog = null
                    }
                }
                activity.ratingDialog = dialog
                if (dialog.tryShow(activity.supportFragmentManager)) {
                    // Tracked only when tryShow returns true.
                    Analytics.logEvent("evaluate_show")
                } else {
                    // Not shown, so no dismiss will clear it: a later call tries again.
                    activity.ratingDialog = null
                }
            }
        }
    }
}
