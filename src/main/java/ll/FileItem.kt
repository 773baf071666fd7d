package ll

import java.io.File

/** A document to print: its name and the file that holds it. */
interface FileItem {
    fun getName(): String

    fun getFile(): File
}
