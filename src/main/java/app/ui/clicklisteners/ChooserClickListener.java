package app.ui.clicklisteners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.inmobi.media.u9_2;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfLaunchDefaultChooseActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfNativeAdOpenActivity;

import pe.DefaultOpenDialog;

/**
 * Shared click listener; {@code kind} selects which action is run on {@code target}.
 */
public final class ChooserClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The value of kind fixes the type target must have: 0 a u9_2, 1 a DefaultOpenDialog, and any
     * other value a LitePdfNativeAdOpenActivity. A wrong pairing throws ClassCastException on
     * click.
     */
    public ChooserClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                u9_2.a((u9_2) this.target, view);
                return;
            case 1:
                DefaultOpenDialog dialog = (DefaultOpenDialog) this.target;
                dialog.clicked = true;
                Context context = dialog.getContext();
                // getContext() and getActivity() return null once the dialog is detached. In that
                // case nothing is started, but the flag is still set and the dialog is still
                // dismissed.
                if (context != null) {
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setType("application/*");
                        // The chooser is started only when some app matches.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    }
                    // This activity is started whenever a context exists, even when getActivity()
                    // returned null.
                    context.startActivity(new Intent(context, LitePdfLaunchDefaultChooseActivity.class));
                }
                dialog.dismiss();
                return;
            default:
                LitePdfNativeAdOpenActivity nativeAdActivity = (LitePdfNativeAdOpenActivity) this.target;
                nativeAdActivity.finish();
                return;
        }
    }
}
