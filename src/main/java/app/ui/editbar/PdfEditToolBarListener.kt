package app.ui.editbar

/** What the edit tool bar asks of the reader screen. */
interface PdfEditToolBarListener {
    fun undo()
    fun redo()
    fun confirmExit()
    fun saveFile()
}
