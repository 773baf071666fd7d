package ll

import java.io.File

/** A document that is a file of the device. */
class LocalFileItem(private val file: File) : FileItem {
    override fun getName(): String = file.name

    override fun getFile(): File = file
}
