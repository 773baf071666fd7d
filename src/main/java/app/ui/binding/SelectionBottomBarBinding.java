package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the home screen's selection bottom bar: the PDF-only action (merge), the start action
 * (delete) and the end action (share).
 */
public final class SelectionBottomBarBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatTextView tvPdfAction;

    @NonNull
    public final AppCompatTextView tvActionStart;

    @NonNull
    public final AppCompatTextView tvActionEnd;

    /**
     * The three text views share a type, so only the order maps them: PDF action, start, end.
     */
    public SelectionBottomBarBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView tvPdfAction,
                      @NonNull AppCompatTextView tvActionStart, @NonNull AppCompatTextView tvActionEnd) {
        this.root = root;
        this.tvPdfAction = tvPdfAction;
        this.tvActionStart = tvActionStart;
        this.tvActionEnd = tvActionEnd;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
