/*
 * Declares final class R$xml with an empty body and no members.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$xml {
}
