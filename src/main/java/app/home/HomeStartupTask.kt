package app.home

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity

/** Start-up work of the home screen, on the IO dispatcher: marks the session ready for its prompts. */
object HomeStartupTask {
    fun run(activity: LitePdfReaderHomeActivity) {
        if (!activity.isFinishing) {
            LaunchState.firstSessionReady = true
        }
    }
}
