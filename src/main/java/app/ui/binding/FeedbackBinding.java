/*
 * Holds the feedback form's views as final fields that the constructor sets once: the back and
 * submit buttons, the feedback and email inputs, and a count text. It looks up nothing itself.
 * getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of the feedback form.
 */
public final class FeedbackBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * feedbackInput and emailInput are both EditText, so passing them in swapped order compiles
     * but ties each field to the other box. The arguments must follow the field order.
     */
    public FeedbackBinding(@NonNull LinearLayout rootView,
                           @NonNull AppCompatImageView backButton,
                           @NonNull MaterialButton submitButton,
                           @NonNull EditText feedbackInput,
                           @NonNull EditText emailInput,
                           @NonNull AppCompatTextView countText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.feedbackInput = feedbackInput;
        this.emailInput = emailInput;
        this.countText = countText;
    }

    /**
     * Returns LinearLayout instead of View, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
