package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data

/** Number of stored documents of one type (the DocType name). */
data class GroupCount(
    val type: String,
    val count: Int,
)
