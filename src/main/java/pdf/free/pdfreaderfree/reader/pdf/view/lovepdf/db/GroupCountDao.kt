package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.GroupCount

/** Counts the stored documents by type. */
class GroupCountDao(private val db: AppDatabase) {

    /** One row for each type that has documents. */
    fun countByType(): List<GroupCount> {
        val list = mutableListOf<GroupCount>()
        db.readableDatabase.rawQuery("SELECT type, COUNT(*) AS count FROM doc GROUP BY type", null).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(GroupCount(cursor.getString(0), cursor.getInt(1)))
            }
        }
        return list
    }
}
