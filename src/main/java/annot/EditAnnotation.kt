package annot

import app.annotation.AnnotationData
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation

/**
 * One annotation of the reader: its page, the annotation stored in the document once written (null
 * before), and what it is made of: an ink [style] or a text-markup [data]. Entries of the undo and redo
 * stacks carry [action], "PUSH" when the annotation goes onto its page and "POP" when it comes off.
 */
class EditAnnotation(
    val page: Int,
    var stored: PDAnnotation? = null,
    val style: EditStyle? = null,
    val data: AnnotationData? = null,
) {
    var action: String = "PUSH"

    /** The type of the markup data (8 highlight, 9 underline, 11 strike-out), or -1. */
    fun styleType(): Int = data?.type ?: -1

    /** The annotation type: 15 for ink, else that of the markup data; -1 when neither is set. */
    fun kind(): Int = style?.type ?: styleType()
}
