/*
 * Holds the subscription screen's views as typed fields, so code reaches each one without looking
 * it up. Every field except header arrives through the constructor and is stored as given. The
 * header's title and framed area are instead found by id below rootView while the binding is
 * built. getRoot returns that same ConstraintLayout, as the ViewBinding interface requires.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/** Views of the subscription screen. */
public final class SubscriptionBinding implements androidx.viewbinding.ViewBinding {

    /** The screen's header: its marquee title and the ring-framed area behind the plans. */
    public static final class Header {
        /**
         * Found under rootView by R.id.subscription_header_title, not passed in by the caller.
         */
        @NonNull
        public final TextView titleView;

        @NonNull
        public final RelativeLayout gradientView;

        /**
         * Package-private, so only code in this package builds one; SubscriptionBinding does it
         * once, in its constructor.
         */
        Header(@NonNull TextView titleView, @NonNull RelativeLayout gradientView) {
            this.titleView = titleView;
            this.gradientView = gradientView;
        }
    }

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final MaterialButton restoreButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout cardView;
    /**
     * Each plan slot is its own PriceItemBinding, so the same item layout's views are reached
     * separately through priceMonth, priceWeek and priceYear.
     */
    @NonNull
    public final PriceItemBinding priceMonth;
    @NonNull
    public final PriceItemBinding priceWeek;
    @NonNull
    public final PriceItemBinding priceYear;
    /**
     * The included loading layout, reached as a nested binding rather than as loose views.
     */
    @NonNull
    public final LoadingLayoutBinding includeProgress;
    @NonNull
    public final AppCompatTextView feature1;
    @NonNull
    public final AppCompatTextView feature2;
    @NonNull
    public final AppCompatTextView feature3;
    @NonNull
    public final AppCompatTextView feature4;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView priceText;
    /**
     * Set last in the constructor, after rootView, because it is built by searching rootView.
     */
    @NonNull
    public final Header header;

    /**
     * Stores each argument as is; nothing here checks that a view has the id its field name
     * suggests, so callers must pass the views in this order.
     */
    public SubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton,
                               @NonNull MaterialButton continueButton, @NonNull MaterialButton restoreButton,
                               @NonNull LinearLayout bottomLayout, @NonNull LinearLayout cardView,
                               @NonNull PriceItemBinding priceMonth, @NonNull PriceItemBinding priceWeek,
                               @NonNull PriceItemBinding priceYear, @NonNull LoadingLayoutBinding includeProgress,
                               @NonNull AppCompatTextView feature1, @NonNull AppCompatTextView feature2,
                               @NonNull AppCompatTextView feature3, @NonNull AppCompatTextView feature4,
                               @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
                               @NonNull AppCompatTextView priceText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.restoreButton = restoreButton;
        this.bottomLayout = bottomLayout;
        this.cardView = cardView;
        this.priceMonth = priceMonth;
        this.priceWeek = priceWeek;
        this.priceYear = priceYear;
        this.includeProgress = includeProgress;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.feature4 = feature4;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        // findViewById searches rootView and all its descendants, so the header views may sit at
        // any depth inside the screen.
        this.header = new Header(rootView.findViewById(R.id.subscription_header_title),
                rootView.findViewById(R.id.subscription_header));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
