package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch;

import android.util.SparseIntArray;

import androidx.databinding.b_2;

/**
 * Data-binding mapper for this module; it extends the library base mapper.
 */
public class DataBinderMapperImpl extends b_2 {
    static {
        new SparseIntArray(0);
    }
}
