/*
 * Declares the final class R$id, whose body is entirely empty.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$id {
}
