package app.pdf.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import common.DocRepository
import common.DocType
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import util.DocSortOrder

/**
 * The scan of external storage, run as a coroutine block on IO: every PDF, Word, Excel and
 * PowerPoint file found is stored (a new file added, a changed one updated), and every stored
 * document whose file is gone leaves the store. Without storage access nothing is read or removed.
 * The end is posted to [HomeViewModel.documentsScanned], which the document tabs reload on.
 */
class RefreshDocumentsTask(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var changed = false
        if (canReadStorage(ApplicationLitePdf.instance)) {
            changed = scan(Environment.getExternalStorageDirectory())
        }
        viewModel.documentsScanned.postValue(changed)
    }

    /** Brings the store in line with the files under [root]; true when it changed. */
    private fun scan(root: File): Boolean {
        val found = HashMap<String, Pair<File, DocType>>()
        root.walkTopDown()
            .onEnter { dir -> dir == root || !dir.name.startsWith(".") }
            .forEach { file ->
                if (file.isFile && !file.name.startsWith(".")) {
                    val type = DocRepository.typeOf(file)
                    if (type != DocType.OTHER) {
                        found[file.absolutePath] = Pair(file, type)
                    }
                }
            }
        val dao = AppDatabase.getInstance().docDao()
        var changed = false
        DocRepository.runQuery {
            val stored = HashMap<String, DocEntity>()
            for (doc in dao.findAll(DocSortOrder.DEFAULT.orderBy)) {
                if (!File(doc.path).exists()) {
                    changed = dao.delete(doc.id) || changed
                } else {
                    stored[doc.path] = doc
                }
            }
            for ((path, entry) in found) {
                val file = entry.first
                val doc = stored[path]
                if (doc == null) {
                    changed = dao.insert(DocEntity.create(file, entry.second, 0)) > 0L || changed
                } else if (doc.size != file.length() || doc.date != file.lastModified()) {
                    val updated = doc.copy(
                        size = file.length(),
                        date = file.lastModified(),
                        updateTime = System.currentTimeMillis(),
                    )
                    changed = dao.update(updated) || changed
                }
            }
        }
        return changed
    }

    companion object {
        /** All-files access to the primary external storage from API 30; the storage permissions below it. */
        @JvmStatic
        fun canReadStorage(context: Context): Boolean =
            if (Build.VERSION.SDK_INT >= 30) {
                Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
            } else {
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
            }
    }
}
