/*
 * Inflates the title page layout and wraps its views in one binding. inflate finds the weekday,
 * date, four card roots and progress bar in that order, wraps each card root in a
 * DocTypeItemBinding, and passes everything to the constructor, which only stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * Holds the views of the title page: the weekday and date, the four document-type cards and the
 * progress indicator. All fields are final and set once in the constructor.
 */
public final class TitlePageBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView weekdayText;

    @NonNull
    public final TextView dateText;

    /**
     * Each card is a nested binding rather than a view, so callers reach a card's inner views
     * through it; the four share a type, so swapped arguments would still compile.
     */
    @NonNull
    public final DocTypeItemBinding pdfItem;

    @NonNull
    public final DocTypeItemBinding excelItem;

    @NonNull
    public final DocTypeItemBinding wordItem;

    @NonNull
    public final DocTypeItemBinding pptItem;

    @NonNull
    public final ProgressBar progressIndicator;

    /**
     * The two TextViews are the weekday, then the date. The four cards come in the order PDF,
     * Excel, Word, PowerPoint.
     */
    public TitlePageBinding(@NonNull ConstraintLayout rootLayout,
                            @NonNull TextView weekdayText, @NonNull TextView dateText,
                            @NonNull DocTypeItemBinding pdfItem,
                            @NonNull DocTypeItemBinding excelItem,
                            @NonNull DocTypeItemBinding wordItem,
                            @NonNull DocTypeItemBinding pptItem,
                            @NonNull ProgressBar progressIndicator) {
        this.rootLayout = rootLayout;
        this.weekdayText = weekdayText;
        this.dateText = dateText;
        this.pdfItem = pdfItem;
        this.excelItem = excelItem;
        this.wordItem = wordItem;
        this.pptItem = pptItem;
        this.progressIndicator = progressIndicator;
    }

    /**
     * Inflates activity_title_page with no parent. The first missing view is named in the
     * exception.
     */
    @NonNull
    public static TitlePageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes produce no LayoutParams, and the view
        // comes back unattached for the caller to place.
        View view = inflater.inflate(R.layout.activity_title_page, null, false);
        // id always holds the ID being looked up, so when the chain falls through it still names
        // the view that came back null. For example, if title_date is missing, id is
        // R.id.title_date at the throw.
        int id = R.id.title_weekday;
        TextView weekday = view.findViewById(id);
        if (weekday != null) {
            id = R.id.title_date;
            TextView date = view.findViewById(id);
            if (date != null) {
                id = R.id.title_pdf_item;
                // The card roots are fetched as plain View and only handed to
                // DocTypeItemBinding.bind, which receives the card's root.
                View pdf = view.findViewById(id);
                if (pdf != null) {
                    id = R.id.title_excel_item;
                    View excel = view.findViewById(id);
                    if (excel != null) {
                        id = R.id.title_word_item;
                        View word = view.findViewById(id);
                        if (word != null) {
                            id = R.id.title_ppt_item;
                            View ppt = view.findViewById(id);
                            if (ppt != null) {
                                id = R.id.title_progress;
                                ProgressBar progress = view.findViewById(id);
                                if (progress != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // any other root type would throw ClassCastException here,
                                    // after all lookups have succeeded.
                                    return new TitlePageBinding((ConstraintLayout) view, weekday, date,
                                            DocTypeItemBinding.bind(pdf), DocTypeItemBinding.bind(excel),
                                            DocTypeItemBinding.bind(word), DocTypeItemBinding.bind(ppt), progress);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
