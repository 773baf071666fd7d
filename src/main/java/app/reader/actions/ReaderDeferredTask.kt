/*
 * Runs deferred work on the reader activity as a Runnable, choosing by kind. Kind 0 makes the gift
 * button bounce. Any other kind may show a one-time guide over the edit button when the view model
 * reports that the guide should be shown. The guide is a highlight overlay added to the window's
 * decor view, and its click, dismiss, action-button and back-press handlers each receive the
 * parent and the overlay so they can remove it. After that it records in MMKV that the guide was
 * shown.
 */
package app.reader.actions

import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.crash.ErrorReporter
import app.home.EditTipBackCallback
import app.home.EditTipButtonListener
import app.home.EditTipDismissAction
import app.printing.ReaderViewModel
import storage.MmkvInitializer
import viewutil.ViewBounds
import app.ui.clicklisteners.DialogActionListener
import app.ui.editbar.ReaderHighlightView
import hf.Analytics
import hf.PrefsStore
import com.tencent.mmkv.MMKV
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

class ReaderDeferredTask(
    private val activity: LitePdfPDFReaderActivity,
    private val kind: Int  // 0 = bounce, otherwise edit tip
) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.bounceView(activity.binding.giftBtn)
            return
        }
        val editButton = activity.binding.editBtn
        // When the guide isn't due, nothing happens and the flag isn't written again.
        if (ReaderViewModel.shouldShowEditGuide()) {
            // The highlight rect is the edit button's bounds in rootLayout's coordinates,
            // converted to floats for the overlay.
            val rect = ViewBounds.getRectInParent(activity.binding.rootLayout, editButton)
            val rectF = RectF(rect)
            Analytics.logEvent("edit_button_tip_show")
            try {
                val backDispatcher = activity.onBackPressedDispatcher
                val window = activity.window
                val decor = window.decorView
                val parent = decor as ViewGroup
                val highlightView = ReaderHighlightView(activity)
                // Clicks on the overlay itself go to DialogActionListener with the back dispatcher
                // and mode 1.
                val clickListener: View.OnClickListener = DialogActionListener(backDispatcher, 1)
                highlightView.setOnClickListener(clickListener)
                highlightView.setHighlightRect(rectF)
                val dismissListener = EditTipDismissAction(parent, highlightView, activity)
                highlightView.setHighlightViewClick(dismissListener)
                val actionView = highlightView.findViewById<View>(R.id.action)
                val dismissAction = EditTipButtonListener(parent, highlightView, 0)
                actionView.setOnClickListener(dismissAction)
                parent.addView(highlightView)
                val backCb = EditTipBackCallback(highlightView, parent, backDispatcher)
                // The back callback is registered after the overlay is attached, so pressing back
                // while the tip is up goes to it.
                backDispatcher.addCallback(backCb)
            } catch (t: Throwable) {
                // Any failure while building or attaching the overlay is reported and swallowed,
                // and the guide flag is still written below.
                ErrorReporter.get().report(t)
            }
            if (!TextUtils.isEmpty("SHOW_PDF_EDIT_GUIDE")) {
                try {
                    // Double-checked locking on MmkvInitializer's class creates the shared MMKV
                    // instance only once even when several threads get here together.
                    if (PrefsStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (PrefsStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                PrefsStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    PrefsStore.mmkv?.encode("SHOW_PDF_EDIT_GUIDE", true)
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
