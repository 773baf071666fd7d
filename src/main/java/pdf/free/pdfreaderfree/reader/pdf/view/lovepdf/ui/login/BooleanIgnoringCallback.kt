package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

// Callback that accepts a boolean result and does nothing with it.
object BooleanIgnoringCallback : (Boolean) -> Unit {
    /**
     * One shared instance serves every caller, since it holds no state.
     */
    override fun invoke(value: Boolean) {}
}
