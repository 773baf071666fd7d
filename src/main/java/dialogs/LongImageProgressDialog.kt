package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Progress of a PDF to long-image conversion, 0 to 100. It cannot be cancelled by the user; the
 * caller dismisses it when the conversion ends.
 */
class LongImageProgressDialog : DialogFragment() {

    private var progress = 0
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_result, container, false)
        progressBar = view.findViewById(R.id.dialog_progress)
        progressText = view.findViewById(R.id.dialog_progress_text)
        updateProgress(progress)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBar = null
        progressText = null
    }

    /** Shows [progress] percent, now or when the view is made. */
    fun updateProgress(progress: Int) {
        this.progress = progress
        progressBar?.progress = progress
        progressText?.text = getString(R.string.dialog_converting_progress, progress)
    }

    fun show(fm: FragmentManager) {
        show(fm, LongImageProgressDialog::class.java.simpleName)
    }
}
