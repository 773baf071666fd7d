/*
 * A callback that does nothing, for places that need a no-argument function.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
