package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.app.Application

/** The application: one instance that the whole app reaches statically. */
class ApplicationLitePdf : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: ApplicationLitePdf
    }
}
