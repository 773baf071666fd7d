/*
 * Empty final class R$animator; it declares no members to reference.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$animator {
}
