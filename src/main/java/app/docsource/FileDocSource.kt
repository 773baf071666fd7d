package app.docsource

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/** A document that is a file of the device. */
class FileDocSource(private val file: File) : DocSource {
    override val name: String get() = file.name

    override fun openOutput(): OutputStream = FileOutputStream(file)
}
