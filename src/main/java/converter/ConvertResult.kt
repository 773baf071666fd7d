package converter

/**
 * One Word to PDF conversion: the Word file at [path], its [state] and, once done, the PDF it made.
 */
class ConvertResult(val path: String) {
    var state: Int = CONVERTING
    var outputPath: String? = null

    companion object {
        const val CONVERTING = 0
        const val SUCCESS = 1
        const val FAILED = 2
    }
}
