/*
 * Declares the final class R$attr, which holds no fields at all.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$attr {
}
