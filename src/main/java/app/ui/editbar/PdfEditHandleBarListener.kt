package app.ui.editbar

/** The annotation tools of the edit handle bar, chosen by the reader screen. */
interface PdfEditHandleBarListener {
    fun pickHighlight()
    fun pickUnderline()
    fun pickStrikeOut()
    fun pickInk()
    fun pickCopy()
}
