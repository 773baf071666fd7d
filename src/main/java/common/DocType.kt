package common

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The kinds of document the app lists. The name is the type string stored with each document;
 * [titleRes] is the tab title and [position] the page of the type.
 */
enum class DocType(@JvmField val titleRes: Int, @JvmField val position: Int) {
    PDF(R.string.doc_type_pdf, 0),
    WORD(R.string.doc_type_word, 1),
    EXCEL(R.string.doc_type_excel, 2),
    PPT(R.string.doc_type_ppt, 3),
    OTHER(R.string.doc_type_other, 4),
}
