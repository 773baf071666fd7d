package util

/** Order of a document list, as the SQL ORDER BY of the `doc` table. */
enum class DocSortOrder(val orderBy: String) {
    /** Newest file first. */
    DEFAULT("date DESC"),
}
