/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API; the
 * default context is the application instance.
 */
package helpers

import android.content.Context
import android.net.ConnectivityManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

object NetworkChecker {

    /** True when the active network is connected. */
    @JvmStatic
    @JvmOverloads
    fun isConnected(context: Context = ApplicationLitePdf.instance): Boolean {
        // A missing service counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
