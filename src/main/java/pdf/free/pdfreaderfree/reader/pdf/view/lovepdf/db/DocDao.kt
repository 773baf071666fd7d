/*
 * Maps DocEntity objects to and from rows of the doc table. Every read goes through query() and
 * entityOf(), and insert and update build their row with valuesOf(), so a new column must be added
 * to both. Only findById and rename switch threads themselves; the other members do their database
 * work on the calling thread.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/** Reads and writes the `doc` table; the suspend members run on the IO dispatcher. */
class DocDao(private val db: AppDatabase) {

    /**
     * id is the primary key, so at most one row matches.
     */
    suspend fun findById(id: Long): DocEntity? = withContext(Dispatchers.IO) {
        query("id = ?", arrayOf(id.toString()), null).firstOrNull()
    }

    /**
     * path is UNIQUE, so at most one row matches; null when the path is not stored.
     */
    fun findByPath(path: String): DocEntity? =
        query("path = ?", arrayOf(path), null).firstOrNull()

    /**
     * orderBy is raw ORDER BY text, such as "read_time DESC", passed to SQLite unchanged.
     */
    fun findByType(type: String, orderBy: String): List<DocEntity> =
        query("type = ?", arrayOf(type), orderBy)

    fun findAll(orderBy: String): List<DocEntity> = query(null, null, orderBy)

    /** Adds [entity] under a new id, which is returned (-1 on failure). */
    fun insert(entity: DocEntity): Long =
        db.writableDatabase.insert("doc", null, valuesOf(entity))

    /** Writes every field of [entity] over the record with its id. */
    fun update(entity: DocEntity): Boolean =
        db.writableDatabase.update("doc", valuesOf(entity), "id = ?", arrayOf(entity.id.toString())) > 0

    /** Removes the record with [id]; false when there is none. */
    fun delete(id: Long): Boolean =
        db.writableDatabase.delete("doc", "id = ?", arrayOf(id.toString())) > 0

    /**
     * Returns true when the row with id existed. With CONFLICT_REPLACE, a different row that
     * already has the new path is deleted first, along with its favorite and reading state.
     */
    suspend fun rename(id: Long, name: String, path: String): Boolean = withContext(Dispatchers.IO) {
        val values = ContentValues()
        values.put("name", name)
        values.put("path", path)
        // Only these three columns change; the size, date and other fields of the row keep their
        // values.
        values.put("update_time", System.currentTimeMillis())
        // A stale record of another file at the new path gives way to this one.
        db.writableDatabase.updateWithOnConflict(
            "doc", values, "id = ?", arrayOf(id.toString()), SQLiteDatabase.CONFLICT_REPLACE
        ) > 0
    }

    /**
     * Changes the row only when both the id and the type match, so a type mismatch returns false
     * and writes nothing. time is stored as read_time.
     */
    fun updateReadProgress(id: Long, page: Int, type: String, time: Long): Boolean {
        val values = ContentValues()
        values.put("read_page", page)
        values.put("read_time", time)
        return db.writableDatabase.update("doc", values, "id = ? AND type = ?", arrayOf(id.toString(), type)) > 0
    }

    /**
     * A null selection returns every row. The result is empty when no row matches, and use closes
     * the cursor even if mapping a row throws.
     */
    private fun query(selection: String?, args: Array<String>?, orderBy: String?): List<DocEntity> {
        val list = mutableListOf<DocEntity>()
        db.readableDatabase.query("doc", null, selection, args, null, null, orderBy).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(entityOf(cursor))
            }
        }
        return list
    }

    /**
     * Each column is looked up by name, and a missing one throws. NULL in folder or cloud_id
     * becomes null, and the 0/1 integers of favorite and lock become booleans.
     */
    private fun entityOf(c: Cursor): DocEntity = DocEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        path = c.getString(c.getColumnIndexOrThrow("path")),
        name = c.getString(c.getColumnIndexOrThrow("name")),
        size = c.getLong(c.getColumnIndexOrThrow("size")),
        date = c.getLong(c.getColumnIndexOrThrow("date")),
        addTime = c.getLong(c.getColumnIndexOrThrow("add_time")),
        type = c.getString(c.getColumnIndexOrThrow("type")),
        folder = c.getString(c.getColumnIndexOrThrow("folder")),
        source = c.getInt(c.getColumnIndexOrThrow("source")),
        readTime = c.getLong(c.getColumnIndexOrThrow("read_time")),
        readPage = c.getInt(c.getColumnIndexOrThrow("read_page")),
        isFavorite = c.getInt(c.getColumnIndexOrThrow("favorite")) != 0,
        pageCount = c.getInt(c.getColumnIndexOrThrow("page_count")),
        favoriteTime = c.getLong(c.getColumnIndexOrThrow("favorite_time")),
        cloudState = c.getInt(c.getColumnIndexOrThrow("cloud_state")),
        cloudTime = c.getLong(c.getColumnIndexOrThrow("cloud_time")),
        isLock = c.getInt(c.getColumnIndexOrThrow("lock")) != 0,
        cloudId = c.getString(c.getColumnIndexOrThrow("cloud_id")),
        cloudProgress = c.getInt(c.getColumnIndexOrThrow("cloud_progress")),
        updateTime = c.getLong(c.getColumnIndexOrThrow("update_time")),
    )

    /**
     * A positive id is written too. insert then fails (-1) if that id exists, and update sets the
     * id to the same value. The Boolean values are stored as 1 or 0, the form entityOf reads back.
     */
    private fun valuesOf(e: DocEntity): ContentValues {
        val v = ContentValues()
        // A zero id is left out, so SQLite gives the record a new one.
        if (e.id > 0L) v.put("id", e.id)
        v.put("path", e.path)
        v.put("name", e.name)
        v.put("size", e.size)
        v.put("date", e.date)
        v.put("add_time", e.addTime)
        v.put("type", e.type)
        v.put("folder", e.folder)
        v.put("source", e.source)
        v.put("read_time", e.readTime)
        v.put("read_page", e.readPage)
        v.put("favorite", e.isFavorite)
        v.put("page_count", e.pageCount)
        v.put("favorite_time", e.favoriteTime)
        v.put("cloud_state", e.cloudState)
        v.put("cloud_time", e.cloudTime)
        v.put("lock", e.isLock)
        v.put("cloud_id", e.cloudId)
        v.put("cloud_progress", e.cloudProgress)
        v.put("update_time", e.updateTime)
        return v
    }
}
