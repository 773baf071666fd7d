/*
 * Holds the cloud share screen's views as final fields that the constructor sets once: the back
 * icon, two copy icons, two labels, and the text views for the link and the code. The binding
 * looks up nothing itself, so whoever builds it passes the views in. getRoot returns the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Views of the cloud share screen: two labels, the link and the share code, each copyable.
 */
public final class CloudShareBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView copyPasswordIcon;

    @NonNull
    public final AppCompatImageView copyLinkIcon;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView urlText;

    @NonNull
    public final AppCompatTextView codeText;

    /**
     * Takes the views in the same order as the field declarations and stores each one unchanged.
     * Three icons share one type, and four text views share another, so arguments of the same type
     * passed in swapped order still compile but bind the wrong view.
     */
    public CloudShareBinding(@NonNull LinearLayout rootView,
                             @NonNull AppCompatImageView backIcon,
                             @NonNull AppCompatImageView copyPasswordIcon,
                             @NonNull AppCompatImageView copyLinkIcon,
                             @NonNull AppCompatTextView labelOne,
                             @NonNull AppCompatTextView labelTwo,
                             @NonNull AppCompatTextView urlText,
                             @NonNull AppCompatTextView codeText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.copyPasswordIcon = copyPasswordIcon;
        this.copyLinkIcon = copyLinkIcon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.urlText = urlText;
        this.codeText = codeText;
    }

    /**
     * Returns LinearLayout rather than View, so callers can use layout methods without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
