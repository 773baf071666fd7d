package converter

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.eventbus.EventBusHolder
import app.notify.NotificationHelper
import app.util.OutputStorage
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import common.DocRepository
import events.RefreshEvent
import hf.Analytics
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.apache.poi.extractor.ExtractorFactory
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * Word to PDF: each file given to [enqueue] is converted in turn, in the background: its text (read by
 * Apache POI) is laid out on A4 pages of a new PDF of the same name in the output folder, which is then
 * registered. [results] lists the conversions; [listeners] hear each one end, or else a notification tells of it.
 */
class ConvertManager private constructor() {

    val listeners: MutableList<ConvertResultListener> = CopyOnWriteArrayList()
    private val list = ArrayList<ConvertResult>()
    private val liveResults = MutableLiveData<List<ConvertResult>>(emptyList())
    val results: LiveData<List<ConvertResult>> get() = liveResults
    private val worker = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /** Queues the Word file at [path] for conversion. */
    fun enqueue(path: String) {
        val result = ConvertResult(path)
        val index = synchronized(list) {
            list.add(result)
            liveResults.postValue(ArrayList(list))
            list.size - 1
        }
        worker.execute {
            val output = try {
                convert(File(path))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            result.outputPath = output?.absolutePath
            result.state = if (output != null) ConvertResult.SUCCESS else ConvertResult.FAILED
            Analytics.logEvent("word_2_pdf_result", if (output != null) "success" else "fail")
            main.post {
                listeners.forEach { it.onConvertResult(index, result) }
                // With no result screen open, a notification tells of the end; its tap leads home to that screen.
                if (listeners.isEmpty()) NotificationHelper.show(ApplicationLitePdf.instance, if (output != null) 2 else 3)
            }
        }
    }

    /** Writes the text of [word] to a new PDF and returns it. */
    fun convert(word: File): File {
        val app = ApplicationLitePdf.instance
        PDFBoxResourceLoader.init(app)
        val text = ExtractorFactory.createExtractor(word).use { it.text }
        var name = word.nameWithoutExtension
        var n = 1
        while (OutputStorage.isTaken(app, name)) {
            name = "${word.nameWithoutExtension}_${n++}"
        }
        val output = OutputStorage.outputFile(name)
        PDDocument().use { document ->
            writeText(document, text)
            document.save(output)
        }
        DocRepository.addDocument(app, android.net.Uri.fromFile(output))
        val eventVM = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?
        eventVM?.postEvent(RefreshEvent(6), RefreshEvent::class.java.name)
        return output
    }

    private fun writeText(document: PDDocument, text: String) {
        val font: PDFont = PDType1Font.HELVETICA
        val width = PDRectangle.A4.width - 2 * MARGIN
        val lines = ArrayList<String>()
        for (paragraph in text.replace("\r", "").split('\n')) {
            var line = ""
            for (word in printable(font, paragraph).split(' ')) {
                val next = if (line.isEmpty()) word else "$line $word"
                if (line.isNotEmpty() && font.getStringWidth(next) / 1000 * FONT_SIZE > width) {
                    lines.add(line)
                    line = word
                } else {
                    line = next
                }
            }
            lines.add(line)
        }
        val perPage = ((PDRectangle.A4.height - 2 * MARGIN) / LEADING).toInt()
        for (chunk in lines.chunked(perPage).ifEmpty { listOf(emptyList()) }) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            PDPageContentStream(document, page).use { stream ->
                stream.beginText()
                stream.setFont(font, FONT_SIZE)
                stream.setLeading(LEADING)
                stream.newLineAtOffset(MARGIN, PDRectangle.A4.height - MARGIN)
                for (line in chunk) {
                    stream.showText(line)
                    stream.newLine()
                }
                stream.endText()
            }
        }
    }

    /** [text] with the characters the font can't show replaced by "?" and tabs by spaces. */
    private fun printable(font: PDFont, text: String): String {
        val out = StringBuilder()
        for (ch in text.replace('\t', ' ')) {
            out.append(
                try {
                    font.encode(ch.toString())
                    ch
                } catch (e: Exception) {
                    '?'
                }
            )
        }
        return out.toString()
    }

    companion object {
        private const val MARGIN = 50f
        private const val FONT_SIZE = 11f
        private const val LEADING = 14f

        private val manager by lazy { ConvertManager() }

        @JvmStatic
        fun instance(): ConvertManager = manager
    }
}
