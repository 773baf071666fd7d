package storage

import com.tencent.mmkv.MMKV
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * Starts MMKV on the application. Callers that set up the shared store hold this class's lock,
 * so it runs once.
 */
object MmkvInitializer {

    @JvmStatic
    fun initialize() {
        MMKV.initialize(ApplicationLitePdf.instance)
    }
}
