package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * Holds the first-run scanner hint: a full-screen FrameLayout with a scan button.
 */
public final class OverlayBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final View btnScan;

    public OverlayBinding(@NonNull FrameLayout root, @NonNull View btnScan) {
        this.root = root;
        this.btnScan = btnScan;
    }

    /**
     * The hint is shown by adding it to the given parent (the window's decor view), so the view is
     * inflated into it; its callers remove it from that parent again.
     */
    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View view = inflater.inflate(R.layout.overlay_scan_guide, parent, false);
        View btnScan = ViewBindings.findChildViewById(view, R.id.scan_guide_button);
        if (btnScan == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.scan_guide_button));
        }
        if (parent != null) {
            parent.addView(view);
        }
        return new OverlayBinding((FrameLayout) view, btnScan);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
