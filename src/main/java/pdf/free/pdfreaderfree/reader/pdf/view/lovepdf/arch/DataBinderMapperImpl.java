/*
 * Extends DataBinderMapper; its static block builds an empty SparseIntArray and keeps no reference
 * to it.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }
}
