package app.startup

import ads.AdIdProvider
import app.dispatch.DispatchRunnable
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * Resolves the device id at start-up when none is stored yet: DispatchRunnable case 13 (advertising id,
 * else a hash of the device's ids, else a random UUID) runs on a worker thread. inProgress is true
 * meanwhile; notifications are held back until it ends.
 */
object IdFetchTask {

    @JvmField
    @Volatile
    var inProgress: Boolean = false

    @JvmStatic
    fun start() {
        if (inProgress || AdIdProvider.instance.getDeviceId().isNotEmpty()) return
        inProgress = true
        val app = ApplicationLitePdf.instance
        Thread({
            try {
                DispatchRunnable(13, AdIdProvider.instance, app).run()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                inProgress = false
            }
        }, "id-fetch").start()
    }
}
