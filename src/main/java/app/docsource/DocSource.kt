package app.docsource

import java.io.OutputStream

/** Where a document came from, and where "save" writes it back to. */
interface DocSource {
    /** The document's name, for messages. */
    val name: String

    /** A stream that replaces the document's bytes. */
    fun openOutput(): OutputStream
}
