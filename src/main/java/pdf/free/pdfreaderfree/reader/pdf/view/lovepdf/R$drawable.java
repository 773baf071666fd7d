/*
 * Empty final class R$drawable; nothing inside it can be referenced.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$drawable {
}
