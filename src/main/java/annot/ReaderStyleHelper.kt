package annot

import app.reader.view.ReaderCore
import java.util.Date

/** Writes the reader's annotations into the document's pages. */
object ReaderStyleHelper {

    /** Writes the ink stroke of the annotation; returns it with the stored annotation, or null on failure. */
    @JvmStatic
    fun addInk(core: ReaderCore, annotation: EditAnnotation): EditAnnotation? {
        val style = annotation.style ?: return null
        if (style.inkPoints.isEmpty()) return null
        val stored = synchronized(core) {
            core.addInk(annotation.page, style.colors.toFloatArray(), style.strokeWidth, listOf(style.inkPoints), Date())
        } ?: return null
        annotation.stored = stored
        return annotation
    }

    /** Writes the highlight, underline or strike-out of the annotation; returns it, or null on failure. */
    @JvmStatic
    fun write(core: ReaderCore, annotation: EditAnnotation): EditAnnotation? {
        val data = annotation.data ?: return null
        val stored = synchronized(core) {
            core.addMarkup(annotation.page, data.type, data.colors.toFloatArray(), data.quads, data.date)
        } ?: return null
        annotation.stored = stored
        return annotation
    }
}
