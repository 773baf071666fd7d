/*
 * A two-button rating prompt built on PromptViews. Rate reports BUTTON_POSITIVE to listener, marks
 * the prompt as rated, logs the click, opens the store page and closes. Later reports
 * BUTTON_NEGATIVE, logs and closes. Every close ends in onDismiss, which reports onDialogDismiss.
 * tryShow checks the fragment manager before showing and records when the prompt was shown.
 */
package pe

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.observer.DialogResultListener
import hf.Analytics
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The rating prompt. Showing it stores the time under key_rating_show_time, which the home screen
 * reads to ask at most once a day; rating stores -1 there, so it is not asked again.
 */
class RatingDialog : DialogFragment() {

    @JvmField
    var listener: DialogResultListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = PromptViews(inflater, container).bind(
            R.string.rating_title, R.string.rating_message,
            R.string.rating_rate, negativeText = R.string.prompt_later
        )
        views.positive.setOnClickListener {
            listener?.onButtonClick(this, DialogInterface.BUTTON_POSITIVE)
            // The -1 replaces the show time that tryShow wrote.
            PrefsStore.putLong(-1L, KEY_SHOW_TIME)
            Analytics.logEvent("evaluate_click", "rate")
            openStorePage()
            dismissAllowingStateLoss()
        }
        views.negative.setOnClickListener {
            listener?.onButtonClick(this, DialogInterface.BUTTON_NEGATIVE)
            Analytics.logEvent("evaluate_click", "later")
            dismissAllowingStateLoss()
        }
        return views.root
    }

    private fun openStorePage() {
        // A detached fragment has no context; in that case nothing opens.
        val context = context ?: return
        val packageName = context.packageName
        try {
            // The market scheme needs a store app. Without one, the web page of the same listing
            // is tried. If that has no handler either, the click only closes the prompt.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismiss(this)
    }

    /** Shows the prompt unless the state is saved or another dialog is on screen. */
    fun tryShow(fragmentManager: FragmentManager): Boolean {
        // A skipped show leaves the stored time unchanged, so it does not count as asked.
        if (fragmentManager.isStateSaved || hasDialogShowing(fragmentManager)) {
            return false
        }
        show(fragmentManager, TAG)
        // The time is stored only after show was called, so it marks a prompt that was actually
        // requested.
        PrefsStore.putLong(System.currentTimeMillis(), KEY_SHOW_TIME)
        return true
    }

    private companion object {
        const val TAG = "rating"
        const val KEY_SHOW_TIME = "key_rating_show_time"
    }
}
