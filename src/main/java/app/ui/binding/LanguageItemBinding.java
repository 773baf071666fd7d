package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one row of the language list: the check mark and the language's name. All
 * fields are final and set once in the constructor.
 */
public final class LanguageItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleView;

    public LanguageItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AppCompatImageView iconView,
                               @NonNull AppCompatTextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    /**
     * Returns rootView, the row that takes the clicks.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
