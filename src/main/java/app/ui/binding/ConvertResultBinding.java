/*
 * Keeps the conversion results screen's root, close icon and result list as final fields that the
 * constructor sets once. getRoot returns the ConstraintLayout root typed as View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the conversion results screen (layout 2131558431): the close icon and the result list.
 */
public final class ConvertResultBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the three views unchanged. The caller must find them in the inflated layout, since
     * this class has no inflate or bind method.
     */
    public ConvertResultBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView iconView,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
