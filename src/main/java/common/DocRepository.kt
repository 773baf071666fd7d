package common

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.DocDao
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import util.DocSortOrder

/** The stored documents: lists by type or order, adding a file, read progress. */
object DocRepository {

    private fun docDao(): DocDao = AppDatabase.getInstance().docDao()

    /** The documents of [type], newest file first. */
    fun loadEntities(type: DocType): List<DocEntity> =
        docDao().findByType(type.name, DocSortOrder.DEFAULT.orderBy)

    /** Every document, in [order]. */
    @JvmStatic
    fun getDocuments(order: DocSortOrder): List<DocEntity> = docDao().findAll(order.orderBy)

    /** Runs [block] at once, its reads and writes in one transaction. */
    fun runQuery(block: () -> Unit) {
        val db = AppDatabase.getInstance().writableDatabase
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Records [page] as the page the reader was on and now as the time it was read. */
    fun saveReadProgress(id: Long, page: Int, type: DocType) {
        docDao().updateReadProgress(id, page, type.name, System.currentTimeMillis())
    }

    /**
     * Stores the file behind [uri]. Returns the uri, the stored record (null when the uri names no
     * file) and whether the table changed, so that a list shown should be reloaded.
     */
    fun addDocument(context: Context, uri: Uri): Triple<Uri, DocEntity?, Boolean> {
        val file = fileOf(context, uri)
        if (file == null || !file.isFile) {
            return Triple(uri, null, false)
        }
        val dao = docDao()
        val stored = dao.findByPath(file.absolutePath)
        if (stored == null) {
            val entity = DocEntity.create(file, typeOf(file), 0)
            val id = dao.insert(entity)
            return if (id > 0L) Triple(uri, entity.copy(id = id), true) else Triple(uri, null, false)
        }
        val current = stored.copy(size = file.length(), date = file.lastModified())
        if (current == stored) {
            return Triple(uri, stored, false)
        }
        val updated = current.copy(updateTime = System.currentTimeMillis())
        dao.update(updated)
        return Triple(uri, updated, true)
    }

    /** The file a file:// uri or a content uri with a data column names; null otherwise. */
    private fun fileOf(context: Context, uri: Uri): File? {
        when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> return uri.path?.let { File(it) }
            ContentResolver.SCHEME_CONTENT -> {
                val projection = arrayOf(MediaStore.MediaColumns.DATA)
                context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && cursor.moveToFirst()) {
                        val path = cursor.getString(column)
                        if (!path.isNullOrEmpty()) return File(path)
                    }
                }
            }
        }
        return null
    }

    /** The type a file's extension names; OTHER for any other file. */
    fun typeOf(file: File): DocType =
        when (file.extension.lowercase()) {
            "pdf" -> DocType.PDF
            "doc", "docx" -> DocType.WORD
            "xls", "xlsx" -> DocType.EXCEL
            "ppt", "pptx" -> DocType.PPT
            else -> DocType.OTHER
        }
}
