/*
 * Declares the final class R$color here, holding no fields at all.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch;

public final class R$color {
}
