package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.app.Application
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.InterstitialAdManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.NativeAdManager

/** The application: one instance that the whole app reaches statically. */
class ApplicationLitePdf : Application() {

    private var nativeAdManager: NativeAdManager? = null
    private var interstitialAdManager: InterstitialAdManager? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** The native ad preloaded for the screens that show one; made on first use. */
    fun getNativeAdManager(): NativeAdManager =
        nativeAdManager ?: NativeAdManager(this).also { nativeAdManager = it }

    fun getInterstitialAdManager(): InterstitialAdManager =
        interstitialAdManager ?: InterstitialAdManager().also { interstitialAdManager = it }

    companion object {
        @JvmStatic
        lateinit var instance: ApplicationLitePdf
    }
}
