/*
 * Holds the account removal screen's views in final fields. Unlike the bindings that look views up
 * themselves, the constructor takes the root, back image, remove button and email text as already
 * found, so whoever builds it does the lookup.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of the account removal screen (activity_account_remove).
 */
public final class AccountRemoveBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final MaterialButton removeButton;

    @NonNull
    public final TextView emailText;

    /**
     * The arguments are stored as given, in the order root, back image, remove button, email text;
     * nothing is checked here.
     */
    public AccountRemoveBinding(@NonNull LinearLayout rootView,
                                @NonNull AppCompatImageView backImage,
                                @NonNull MaterialButton removeButton,
                                @NonNull TextView emailText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.removeButton = removeButton;
        this.emailText = emailText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
