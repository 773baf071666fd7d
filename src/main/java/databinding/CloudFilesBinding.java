/*
 * Holds the cloud space screen's views. bind casts the given root to a LinearLayout, and the
 * private constructor finds the back image, upload button, file list and empty-state text under it
 * by id, so each field is set once when bound.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/** Views of the cloud space screen (activity_cloud_files). */
public final class CloudFilesBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final MaterialButton uploadButton;
    @NonNull
    public final RecyclerView fileList;
    @NonNull
    public final TextView emptyText;

    private CloudFilesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.backImage = rootView.findViewById(R.id.iv_back);
        this.uploadButton = rootView.findViewById(R.id.btn_upload);
        this.fileList = rootView.findViewById(R.id.rv_cloud_files);
        this.emptyText = rootView.findViewById(R.id.tv_cloud_empty);
    }

    /**
     * This is the only way to build one, since the constructor is private; the cast throws a
     * ClassCastException when the root is not a LinearLayout.
     */
    @NonNull
    public static CloudFilesBinding bind(@NonNull View rootView) {
        return new CloudFilesBinding((LinearLayout) rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
