/*
 * Wraps one SQLiteOpenHelper for the whole process, built on demand over the application instance.
 * The helper owns the schema and hands out a DocDao and a GroupCountDao, and both run their
 * queries through it. renameDoc is a static shortcut that goes through the shared instance to
 * DocDao.rename.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/**
 * The app's database: one `doc` table holding the documents found on the device, one column for
 * each DocEntity field.
 */
class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "lite_pdf.db", null, 1) {

    /**
     * Both DAOs are built once, keep this helper, and open the database only when they first ask
     * for a readable or writable one.
     */
    private val docDao = DocDao(this)
    private val groupCountDao = GroupCountDao(this)

    fun docDao(): DocDao = docDao

    fun groupCountDao(): GroupCountDao = groupCountDao

    /**
     * Runs only when the database file is new. Because path is UNIQUE, storing a second record
     * with the same path fails: insert returns -1.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE doc (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "path TEXT NOT NULL UNIQUE, " +
                "name TEXT NOT NULL, " +
                "size INTEGER NOT NULL, " +
                "date INTEGER NOT NULL, " +
                "add_time INTEGER NOT NULL, " +
                "type TEXT NOT NULL, " +
                "folder TEXT, " +
                "source INTEGER NOT NULL DEFAULT 0, " +
                "read_time INTEGER NOT NULL DEFAULT 0, " +
                "read_page INTEGER NOT NULL DEFAULT 0, " +
                "favorite INTEGER NOT NULL DEFAULT 0, " +
                "page_count INTEGER NOT NULL DEFAULT 0, " +
                "favorite_time INTEGER NOT NULL DEFAULT 0, " +
                "cloud_state INTEGER NOT NULL DEFAULT 0, " +
                "cloud_time INTEGER NOT NULL DEFAULT 0, " +
                "lock INTEGER NOT NULL DEFAULT 0, " +
                "cloud_id TEXT, " +
                "cloud_progress INTEGER NOT NULL DEFAULT 0, " +
                "update_time INTEGER NOT NULL DEFAULT 0)"
        )
        // Serves the type filter in findByType and the GROUP BY type in GroupCountDao.
        db.execSQL("CREATE INDEX index_doc_type ON doc (type)")
    }

    /**
     * onCreate never runs again on an existing file, so a schema change needs a higher version in
     * the constructor plus its migration steps here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only version 1 exists.
    }

    companion object {
        /**
         * Volatile, so that a thread reading the field outside the lock sees a fully built helper.
         */
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(): AppDatabase =
            instance ?: synchronized(this) {
                // Second check under the lock: two threads racing here still create only one
                // helper. It reads the lateinit ApplicationLitePdf.instance, which throws if this
                // is called before the application's onCreate.
                instance ?: AppDatabase(ApplicationLitePdf.instance).also { instance = it }
            }

        /** Stores the new name and path of [entity]; false when no record has its id. */
        @JvmStatic
        suspend fun renameDoc(entity: DocEntity, newName: String, newPath: String): Boolean =
            getInstance().docDao().rename(entity.id, newName, newPath)
    }
}
