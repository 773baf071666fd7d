/*
 * Binds one price card. bind wraps the given root, whatever its class, and the private constructor
 * finds the card, the five text views and the badge under it by id. Unlike the screen bindings, no
 * cast is made, so any view can serve as root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * Views of one plan's price card (item_subscription_price): its label, price, struck-through price,
 * period, discount and selection badge; the card itself takes the click.
 */
public final class PriceItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final View cardView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView originalPriceView;

    @NonNull
    public final TextView periodView;

    @NonNull
    public final TextView discountView;

    @NonNull
    public final View badgeView;

    /**
     * Each lookup searches under this root only, so cards bound from separate roots keep separate
     * views.
     */
    private PriceItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cardView = rootView.findViewById(R.id.price_card);
        this.label = rootView.findViewById(R.id.price_label);
        this.priceView = rootView.findViewById(R.id.price_value);
        this.originalPriceView = rootView.findViewById(R.id.price_original);
        this.periodView = rootView.findViewById(R.id.price_period);
        this.discountView = rootView.findViewById(R.id.price_discount);
        this.badgeView = rootView.findViewById(R.id.price_badge);
    }

    /**
     * This is the only way to build one, as the constructor is private.
     */
    @NonNull
    public static PriceItemBinding bind(@NonNull View rootView) {
        return new PriceItemBinding(rootView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
