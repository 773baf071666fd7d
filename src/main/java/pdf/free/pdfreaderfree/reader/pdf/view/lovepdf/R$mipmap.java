/*
 * Declares final class R$mipmap, holding no fields and no methods.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$mipmap {
}
