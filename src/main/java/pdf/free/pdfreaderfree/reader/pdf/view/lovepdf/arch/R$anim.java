/*
 * Empty final class R$anim in the arch package, with no members.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch;

public final class R$anim {
}
