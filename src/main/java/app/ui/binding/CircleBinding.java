/*
 * Pairs a layout's FrameLayout root with its CircleView, both set once by the constructor, and
 * getRoot() returns the FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CircleView;

public final class CircleBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final CircleView circleView;

    @NonNull
    public final FrameLayout rootLayout;

    public CircleBinding(@NonNull FrameLayout rootLayout, @NonNull CircleView circleView) {
        this.rootLayout = rootLayout;
        this.circleView = circleView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
