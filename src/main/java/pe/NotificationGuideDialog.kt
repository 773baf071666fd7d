/*
 * A one-time prompt that sends the user to the app's notification settings. A button or a cancel
 * (back, or a tap outside) marks the prompt as shown and reports the answer to the host activity
 * when it implements Listener. Button presses go through choose, which stores the flag before
 * closing; a cancel goes through onCancel instead.
 */
package pe

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Below Android 13, where notifications need no runtime permission, asks once (OPEN_NOTIFICATION_TAG_1)
 * to turn them on. "Turn on" opens the app's notification settings. The choice reaches the host's
 * [Listener].
 */
class NotificationGuideDialog : DialogFragment() {

    interface Listener {
        fun onNotificationChoice(enabled: Boolean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = PromptViews(inflater, container).bind(
            R.string.notification_guide_title, R.string.notification_guide_message,
            R.string.notification_guide_turn_on, negativeText = R.string.prompt_later
        )
        views.positive.setOnClickListener {
            val context = requireContext()
            // When no settings screen handles the intent, the exception is swallowed and the
            // choice still counts as yes.
            try {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
            } catch (ignored: RuntimeException) {
            }
            choose(true)
        }
        views.negative.setOnClickListener { choose(false) }
        return views.root
    }

    private fun choose(enabled: Boolean) {
        PrefsStore.putBoolean(KEY_SHOWN, true)
        dismissAllowingStateLoss()
        (activity as? Listener)?.onNotificationChoice(enabled)
    }

    /**
     * A cancel is not a button click, so this stores the flag and reports false itself; choose is
     * not called here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        PrefsStore.putBoolean(KEY_SHOWN, true)
        (activity as? Listener)?.onNotificationChoice(false)
    }

    fun show(fragmentManager: FragmentManager) {
        // A commit after the state is saved would throw, so the prompt is skipped rather than
        // shown.
        if (!fragmentManager.isStateSaved) {
            show(fragmentManager, TAG)
        }
    }

    private companion object {
        const val TAG = "notification_guide"
        const val KEY_SHOWN = "OPEN_NOTIFICATION_TAG_1"
    }
}
