package app.home

import android.net.Uri
import ba.AssetHolder
import common.DocRepository
import java.io.File
import java.io.IOException
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/**
 * The document the "opendemo" deeplink opens: the demo PDF of the app's assets (demo.pdf), copied
 * once into the app's files and stored in the document list. Empty without assets or a demo file.
 */
fun deeplinkQuery(): List<DocEntity> {
    val assets = AssetHolder.assetManager ?: return emptyList()
    val app = ApplicationLitePdf.instance
    val target = File(File(app.filesDir, "demo"), "demo.pdf")
    if (!target.isFile) {
        try {
            target.parentFile?.mkdirs()
            assets.open("demo.pdf").use { input -> target.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            target.delete()
            return emptyList()
        }
    }
    val entity = DocRepository.addDocument(app, Uri.fromFile(target)).second
    return if (entity != null) listOf(entity) else emptyList()
}
