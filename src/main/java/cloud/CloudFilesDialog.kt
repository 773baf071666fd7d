/*
 * Shows a confirm dialog whose title and message come from the arguments set by create. For an
 * upload, the positive button first starts the upload in its own coroutine scope. Then, like the
 * negative button, it passes the click to listener, or dismisses the dialog when there is no
 * listener.
 */
package cloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.observer.DialogResultListener
import cloudfile.CloudFileEntity
import cloudfile.CloudUpload
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Asks before a cloud transfer: putting the file at a path into the cloud space (upload), or saving the
 * listed cloud files on the device. An upload runs here; a download is done by [listener], which hears
 * the buttons (R.id.btn_positive, R.id.btn_negative).
 */
class CloudFilesDialog : DialogFragment() {

    var listener: DialogResultListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_cloud_files, container, false)
        val args = requireArguments()
        val upload = args.getBoolean(ARG_UPLOAD)
        val path = args.getString(ARG_PATH)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val files = args.getSerializable(ARG_FILES) as? ArrayList<CloudFileEntity>
        view.findViewById<TextView>(R.id.cloud_dialog_title).setText(
            if (upload) R.string.cloud_upload_title else R.string.cloud_download_title
        )
        // An upload shows only the file's name; a download lists each cloud file's name on its own
        // line, and the message is empty when files is null.
        view.findViewById<TextView>(R.id.cloud_dialog_message).text =
            if (upload) File(path.orEmpty()).name else files.orEmpty().joinToString("\n") { it.fileName }
        view.findViewById<View>(R.id.btn_positive).setOnClickListener {
            // The upload scope is not tied to the dialog, so the upload and its toast go on after
            // the dialog closes.
            if (upload && path != null) uploadFile(File(path))
            val target = listener
            if (target != null) target.onButtonClick(this, R.id.btn_positive) else dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_negative).setOnClickListener {
            val target = listener
            if (target != null) target.onButtonClick(this, R.id.btn_negative) else dismissAllowingStateLoss()
        }
        return view
    }

    private fun uploadFile(file: File) {
        // The upload runs on IO, and the toast comes back on Main with the string resource id that
        // upload returns.
        CoroutineScope(Dispatchers.Main).launch {
            val message = withContext(Dispatchers.IO) { CloudUpload.upload(file) }
            ToastUtils.showShort(message)
        }
    }

    fun show(fm: FragmentManager) {
        show(fm, "CloudFilesDialog")
    }

    companion object CloudFilesDialogFactory {
        private const val ARG_UPLOAD = "upload"
        private const val ARG_FILES = "files"
        private const val ARG_PATH = "path"

        /**
         * The options go into the arguments Bundle, so they come back when the system recreates
         * the fragment.
         */
        @JvmStatic
        fun create(upload: Boolean, files: ArrayList<CloudFileEntity>?, path: String?): CloudFilesDialog {
            val dialog = CloudFilesDialog()
            dialog.arguments = Bundle().apply {
                putBoolean(ARG_UPLOAD, upload)
                putSerializable(ARG_FILES, files)
                putString(ARG_PATH, path)
            }
            return dialog
        }
    }
}
