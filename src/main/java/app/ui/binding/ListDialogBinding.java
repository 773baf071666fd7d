/*
 * Groups the views of a layout made of an icon, a MaterialButton, a MaxHeightFrameLayout, a
 * RecyclerView and a Space under a LinearLayout root. The constructor sets each field once, and
 * getRoot() returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout;

public final class ListDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaxHeightFrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space spacer;

    /**
     * Each parameter has its own type, so a wrong order fails to compile unless a subclass is
     * passed where a parent type is expected.
     */
    public ListDialogBinding(@NonNull LinearLayout rootLayout,
                             @NonNull AppCompatImageView iconView,
                             @NonNull MaterialButton actionButton,
                             @NonNull MaxHeightFrameLayout contentFrame,
                             @NonNull RecyclerView recyclerView, @NonNull Space spacer) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
