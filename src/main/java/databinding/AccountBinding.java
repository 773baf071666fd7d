/*
 * Holds the account screen's views. bind takes that screen's inflated root, and the constructor
 * looks up the back image, the account text and the sign-out and remove-account buttons under it
 * by id, keeping each in a final field for the screen to use.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/** Views of the account screen (activity_account). */
public final class AccountBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final TextView accountText;
    @NonNull
    public final MaterialButton signOutButton;
    @NonNull
    public final MaterialButton removeButton;

    private AccountBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.backImage = rootView.findViewById(R.id.iv_back);
        this.accountText = rootView.findViewById(R.id.tv_account);
        this.signOutButton = rootView.findViewById(R.id.btn_sign_out);
        this.removeButton = rootView.findViewById(R.id.btn_remove_account);
    }

    /**
     * The root must be a LinearLayout, as the cast expects; a root of any other class ends in a
     * ClassCastException.
     */
    @NonNull
    public static AccountBinding bind(@NonNull View rootView) {
        return new AccountBinding((LinearLayout) rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
