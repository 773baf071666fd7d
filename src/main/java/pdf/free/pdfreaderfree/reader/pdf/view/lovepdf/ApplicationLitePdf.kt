package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.app.Application
import com.blankj.utilcode.util.Utils
import storage.MmkvInitializer

/** The application: one instance that the whole app reaches statically. */
class ApplicationLitePdf : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The key-value store and the utility library's context are read from the first screen on.
        MmkvInitializer.initialize()
        Utils.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: ApplicationLitePdf
    }
}
