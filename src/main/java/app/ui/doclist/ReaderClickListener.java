package app.ui.doclist;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import hf.Analytics;
import app.util.ShareHelper;

import databinding.DocSearchBinding;

import app.tasks.ClickDebouncer;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity;

import pe.RatingDialog;

/**
 * Shared click listener; {@code kind} selects which action is run on {@code target}.
 */
public final class ReaderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The value of kind fixes the type target must have: 0 a DocListAdapter, 1 a
     * RatingDialog, 2 a LitePdfPDFReaderActivity, and any other value a DocSearchBinding.
     */
    public ReaderClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DocListAdapter adapter = (DocListAdapter) this.target;
                // The same "user_up_vip" source string is sent both to analytics and to the
                // launcher, so the two should be changed together.
                Analytics.logEvent("enter_vip_page_source", "user_up_vip");
                androidx.appcompat.app.AppCompatActivity activity = adapter.activity;
                LitePdfSubscriptionActivity.Launcher.start(activity, "user_up_vip");
                return;
            case 1:
                DialogFragment dialogFragment = (RatingDialog) this.target;
                // The state-loss variant avoids IllegalStateException if the host has already
                // saved its state.
                dialogFragment.dismissAllowingStateLoss();
                return;
            case 2:
                LitePdfPDFReaderActivity readerActivity = (LitePdfPDFReaderActivity) this.target;
                // The share event is logged only when shareFile reports success.
                if (ShareHelper.shareFile(readerActivity, readerActivity.getFileUri())) {
                    Analytics.logEvent("use_share_file", "PDF");
                    return;
                }
                return;
            default:
                DocSearchBinding binding = (DocSearchBinding) this.target;
                // The field is cleared only when isBlocked() returns false. Rapid repeat taps do
                // nothing.
                if (!ClickDebouncer.isBlocked()) {
                    // Passing null to setText leaves the field empty.
                    binding.inputText.setText((CharSequence) null);
                    return;
                }
                return;
        }
    }
}
