/*
 * Shows the plain text of an office document named by the intent's data uri, extracted with Apache
 * POI on an IO thread while a progress bar shows. The back button closes the screen and the upload
 * button hands off to DocsPickFileAction. A uri without a path, or any extraction failure, shows
 * the open-failed text instead.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import hf.Analytics
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.extractor.ExtractorFactory
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The reader of Word, Excel and PowerPoint documents: shows the text of the document of the intent's
 * data uri (read by Apache POI), with the cloud upload action.
 */
class LitePdfDocsReaderActivity : AppCompatActivity() {

    /**
     * The intent's data uri as given, or null when the intent has none.
     */
    var fileUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_docs_reader)
        val uri = intent.data
        fileUri = uri
        val title = findViewById<TextView>(R.id.docs_title)
        val content = findViewById<TextView>(R.id.docs_content)
        val progress = findViewById<ProgressBar>(R.id.docs_progress)
        findViewById<View>(R.id.docs_back).setOnClickListener { finish() }
        findViewById<View>(R.id.docs_upload).setOnClickListener { DocsPickFileAction(this).invoke() }
        // The uri's path is taken as a file path on disk.
        val path = uri?.path
        if (path == null) {
            content.setText(R.string.docs_open_failed)
            progress.visibility = View.GONE
            return
        }
        val file = File(path)
        title.text = file.name
        // The extension is lowercased, so DOCX and docx log the same value.
        Analytics.logEvent("enter_docs_reader", file.extension.lowercase())
        lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                try {
                    // use closes the extractor after its text is read, also when reading throws.
                    ExtractorFactory.createExtractor(file).use { it.text }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any extraction error becomes null, so one branch below handles every
                    // failure.
                    null
                }
            }
            // Runs on the main thread again, since lifecycleScope launches on the main dispatcher.
            progress.visibility = View.GONE
            if (text == null) content.setText(R.string.docs_open_failed) else content.text = text
        }
    }
}
