package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the home screen's selection top bar: the close button and the select-all icon. The home
 * screen looks the views up itself and hands them to the constructor.
 */
public final class SelectionTopBarBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final AppCompatImageView ivSelectAll;

    public SelectionTopBarBinding(@NonNull LinearLayout root, @NonNull MaterialButton btnClose,
                         @NonNull AppCompatImageView ivSelectAll) {
        this.root = root;
        this.btnClose = btnClose;
        this.ivSelectAll = ivSelectAll;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
