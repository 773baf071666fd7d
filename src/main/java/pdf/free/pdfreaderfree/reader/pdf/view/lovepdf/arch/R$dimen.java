/*
 * Empty final class R$dimen for this package; its body declares nothing.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch;

public final class R$dimen {
}
