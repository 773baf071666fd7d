/*
 * Handles the password dialog for the split activity. One button checks the typed password against
 * the loaded document and, on success, stores it and reopens the file through the activity. The
 * other button closes the dialog and finishes the activity. pendingCode links onPasswordAction to
 * onDismiss: a nonzero value marks a dismissal that a button caused and is cleared there, while
 * zero makes onDismiss treat the dismissal as a cancel and finish the activity.
 */
package app.reader.actions;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import app.reader.view.ReaderCore;
import app.notify.ErrorDialogListener;
import app.tasks.ClickDebouncer;
import app.ui.dialog.PasswordDialog;
import dialog.ConfirmDialog;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFSplitActivity;

public final class PasswordDialogListener implements PasswordDialog.Listener {
    public final LitePdfPDFSplitActivity activity;
    public int pendingCode;

    public PasswordDialogListener(LitePdfPDFSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordAction(@NotNull PasswordDialog dialog, int id, String input) {
        // Taps that arrive inside the debounce window are dropped before any state changes.
        if (ClickDebouncer.isBlocked()) return;

        LitePdfPDFSplitActivity act = this.activity;
        if (id == 2131362326) {
            // An empty password is ignored without trying to authenticate, so the dialog stays
            // open as it was.
            boolean empty = input.length() == 0;
            if (empty) return;
            ReaderCore core = act.document;
            // With no loaded core there is nothing to authenticate against, so the tap is dropped
            // silently.
            if (core == null) {
                return;
            }
            boolean ok;
            // Authentication runs under the core's lock, so it is serialised with other code
            // synchronized on the same core.
            synchronized (core) {
                ok = core.document.authenticatePassword(input);
            }
            if (ok) {
                Uri fileUri = act.fileUri;
                if (fileUri != null) {
                    act.password = input;
                    // The id is recorded only for a button that closes the dialog, so the dismiss
                    // that follows is not taken as a cancel. One that leaves it open records none.
                    this.pendingCode = id;
                    LitePdfPDFSplitActivity.openDocument(act, fileUri, core);
                } else {
                    // Without a file uri the document cannot be reopened, so an error dialog is
                    // shown instead and pendingCode stays unset.
                    new ConfirmDialog(act.getString(2131820960), act.getString(2131820953),
                            new ErrorDialogListener(act, null)).show(act.getSupportFragmentManager());
                }
            } else {
                // A wrong password leaves pendingCode at zero and the dialog open for another try.
                LitePdfPDFSplitActivity.showWrongPassword(act);
            }
        } else if (id == 2131362325) {
            // This is set before dismiss so that the onDismiss callback which follows sees a
            // nonzero code and does not finish the activity a second time.
            this.pendingCode = id;
            dialog.dismiss();
            act.passwordDialog = null;
            act.finish();
        }
    }

    @Override
    public void onDialogButton(@NotNull androidx.fragment.app.DialogFragment dialog, int which) {
    }

    @Override
    public void onDismiss(@NotNull androidx.fragment.app.DialogFragment dialog) {
        // Zero means no button recorded an id, so the dismissal counts as a cancel and the reader
        // closes.
        if (this.pendingCode == 0) {
            LitePdfPDFSplitActivity act = this.activity;
            act.passwordDialog = null;
            act.finish();
        } else {
            // The code is reset so that the next dismissal is judged afresh.
            this.pendingCode = 0;
        }
    }
}
