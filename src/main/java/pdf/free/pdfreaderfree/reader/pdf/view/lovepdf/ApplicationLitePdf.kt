package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.app.Application
import com.blankj.utilcode.util.Utils
import storage.MmkvInitializer
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.InterstitialAdManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.NativeAdManager

/** The application: one instance that the whole app reaches statically. */
class ApplicationLitePdf : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The key-value store and the utility library's context are read from the first screen on.
        MmkvInitializer.initialize()
        Utils.init(this)
    }

    private var nativeAdManager: NativeAdManager? = null
    private var interstitialAdManager: InterstitialAdManager? = null

    /** The app's native-ad cache, made (and its first load started) on first use. */
    fun getNativeAdManager(): NativeAdManager =
        nativeAdManager ?: NativeAdManager(this).also { nativeAdManager = it }

    /** The app's interstitial holder, made (and its first load started) on first use. */
    fun getInterstitialAdManager(): InterstitialAdManager =
        interstitialAdManager ?: InterstitialAdManager(this).also { interstitialAdManager = it }

    companion object {
        @JvmStatic
        lateinit var instance: ApplicationLitePdf
    }
}
