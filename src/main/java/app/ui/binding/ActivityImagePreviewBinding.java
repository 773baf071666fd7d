/*
 * Inflates the long-image preview layout and keeps its views as final fields that the constructor
 * sets once. inflate builds the view tree detached from any parent and looks up the four child
 * views by id. getRoot hands back the LinearLayout root for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * Binding of the long-image preview: back icon, the image, the save button and the save progress.
 */
public final class ActivityImagePreviewBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final ProgressBar saveProgress;

    public ActivityImagePreviewBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView backIcon,
            @NonNull ImageView imageView, @NonNull MaterialButton saveButton, @NonNull ProgressBar saveProgress) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.imageView = imageView;
        this.saveButton = saveButton;
        this.saveProgress = saveProgress;
    }

    /**
     * The null parent with attachToRoot false means the root gets no layout params from a
     * container, so the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_image_preview, null, false);
        // The root is cast to LinearLayout, so the layout's top view must be one, or a
        // ClassCastException is thrown. Each child is found by id within the inflated tree and
        // passed straight to the constructor.
        return new ActivityImagePreviewBinding((LinearLayout) view, view.findViewById(R.id.preview_back),
                view.findViewById(R.id.preview_image), view.findViewById(R.id.preview_save),
                view.findViewById(R.id.preview_save_progress));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
