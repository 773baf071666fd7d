package viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import app.pdf.ui.BaseViewModel
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.rendering.PDFRenderer
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfImagePreviewActivity

/**
 * The tools screen's PDF to long image: every page from the first asked for, rendered at one width and
 * stacked into one image, with progress and cancel. The finished image goes to the preview screen.
 */
class ToolsViewModel : BaseViewModel() {

    /** A step of a conversion: [progress] in percent; [bitmap] is set on the last step only. */
    class State(val bitmap: Bitmap?, val finished: Boolean, val progress: Int)

    /** True with the conversion's id while the document opens; the id is what [cancel] takes. */
    val loading = MutableLiveData<Pair<Boolean, Int>>()
    val convertState = MutableLiveData<State?>()
    val cancelling = MutableLiveData<Int>()
    val passwordRequired = MutableLiveData<Boolean?>()

    private val lastId = AtomicInteger()
    private val cancelled = Collections.synchronizedSet(HashSet<Int>())

    fun cancel(id: Int) {
        cancelled.add(id)
        cancelling.postValue(id)
    }

    /** Runs on a background thread; the states are posted. */
    fun convertPdf(path: String, startPage: Int, password: String) {
        val id = lastId.incrementAndGet()
        loading.postValue(true to id)
        PDFBoxResourceLoader.init(ApplicationLitePdf.instance)
        val document = try {
            PDDocument.load(File(path), password)
        } catch (e: InvalidPasswordException) {
            loading.postValue(false to id)
            passwordRequired.postValue(true)
            return
        } catch (e: Exception) {
            // A damaged file gets the same message as a locked one: it can't be opened.
            e.printStackTrace()
            loading.postValue(false to id)
            passwordRequired.postValue(true)
            return
        }
        loading.postValue(false to id)
        document.use {
            val renderer = PDFRenderer(document)
            val count = document.numberOfPages
            val pages = ArrayList<Bitmap>()
            for (index in startPage until count) {
                if (cancelled.remove(id)) {
                    pages.forEach { it.recycle() }
                    convertState.postValue(State(null, true, 0))
                    return
                }
                val pageWidth = document.getPage(index).mediaBox.width
                pages.add(renderer.renderImage(index, IMAGE_WIDTH / pageWidth))
                convertState.postValue(State(null, false, (index - startPage + 1) * 100 / (count - startPage)))
            }
            if (pages.isEmpty()) {
                convertState.postValue(State(null, true, 0))
                return
            }
            val width = pages.maxOf { it.width }
            val longImage = Bitmap.createBitmap(width, pages.sumOf { it.height }, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(longImage)
            canvas.drawColor(Color.WHITE)
            var top = 0f
            for (page in pages) {
                canvas.drawBitmap(page, 0f, top, null)
                top += page.height
                page.recycle()
            }
            LitePdfImagePreviewActivity.bitmap = longImage
            convertState.postValue(State(longImage, true, 100))
        }
    }

    companion object {
        /** The width of the long image, in pixels. */
        const val IMAGE_WIDTH = 720f
    }
}
