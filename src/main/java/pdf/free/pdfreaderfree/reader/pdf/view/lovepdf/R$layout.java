/*
 * Empty final class R$layout with no fields or methods declared.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$layout {
}
