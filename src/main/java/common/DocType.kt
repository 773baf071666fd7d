package common

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The kinds of document the app lists. The name is the stored type string and the "docType"
 * fragment argument; position is the type's own page index in the document tabs.
 */
enum class DocType(@JvmField val titleRes: Int, @JvmField val position: Int) {
    PDF(R.string.doc_type_pdf, 0),
    WORD(R.string.doc_type_word, 1),
    EXCEL(R.string.doc_type_excel, 2),
    PPT(R.string.doc_type_ppt, 3),
    OTHER(R.string.doc_type_other, 4),
}
