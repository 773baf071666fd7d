package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data

import common.DocType
import java.io.File

/**
 * One stored document: a row of the `doc` table (see AppDatabase). `type` holds the DocType name
 * ("PDF", "WORD", "EXCEL", "PPT" or "OTHER"); `name` is the file name without its extension.
 */
data class DocEntity(
    val id: Long,
    val path: String,
    val name: String,
    val size: Long,
    /** Last-modified time of the file. */
    val date: Long,
    /** When the record was added. */
    val addTime: Long,
    val type: String,
    /** Folder that holds the file. */
    val folder: String? = null,
    /** Where the record came from (the third argument of [create]). */
    val source: Int = 0,
    /** Last time the document was read, 0 when never. */
    val readTime: Long = 0L,
    /** Page the reader was on when it was last left. */
    val readPage: Int = 0,
    val isFavorite: Boolean = false,
    val pageCount: Int = 0,
    val favoriteTime: Long = 0L,
    val cloudState: Int = 0,
    val cloudTime: Long = 0L,
    /** Password protected. */
    val isLock: Boolean = false,
    val cloudId: String? = null,
    val cloudProgress: Int = 0,
    val updateTime: Long = 0L,
) {
    /** The stored type string as a DocType; null for a string that names none. */
    val docType: DocType?
        get() = DocType.values().firstOrNull { it.name == type }

    companion object {
        /** A record for [file], not yet stored (id 0). */
        fun create(file: File, type: DocType, source: Int): DocEntity {
            val now = System.currentTimeMillis()
            return DocEntity(
                id = 0L,
                path = file.absolutePath,
                name = file.nameWithoutExtension,
                size = file.length(),
                date = file.lastModified(),
                addTime = now,
                type = type.name,
                folder = file.parent,
                source = source,
                updateTime = now,
            )
        }
    }
}
