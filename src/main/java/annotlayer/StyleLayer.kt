package annotlayer

import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation

/** An annotation of a page as the reader shows it: the page and the stored annotation. */
class StyleLayer(val page: Int, val annotation: PDAnnotation)
