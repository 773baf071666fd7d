/*
 * Exposes two public static final int arrays: FontFamilyFont with four entries and
 * LoadingImageView with one.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf;

public final class R$styleable {
    public static final int[] FontFamilyFont = {2130968775, 2130968777, 2130969342, 2130969422};
    public static final int[] LoadingImageView = {2130969343};
}
