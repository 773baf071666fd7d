/*
 * Runs one of four click actions chosen by kind on the stored target: forwarding the click to
 * g8_2.a, triggering back navigation through an OnBackPressedDispatcher, asking the launcher to
 * pin the quick-entrance widget from the widget guide dialog, or logging a confirmation and
 * closing the default-open screen. Both fields are set once in the constructor, and target is cast
 * only inside onClick, so one listener instance always repeats the same action.
 */
package app.ui.clicklisteners;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;

import com.inmobi.media.g8_2;

import hf.Analytics;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfLaunchDefaultChooseActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.receiver.LitePdfWidgetPinReceiver;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget;

import pe.WidgetGuideDialog;

/**
 * Shared click listener; {@code kind} selects which action is run on {@code target}.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * The value of kind fixes the type target must have: 0 a g8_2, 1 an OnBackPressedDispatcher, 2
     * a WidgetGuideDialog, and any other value a LitePdfLaunchDefaultChooseActivity. A mismatch
     * fails with ClassCastException only when the view is clicked.
     */
    public final int kind;
    public final Object target;

    public DialogActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                g8_2.a((g8_2) this.target, view);
                return;
            case 1:
                ((OnBackPressedDispatcher) this.target).onBackPressed();
                return;
            case 2:
                WidgetGuideDialog dialog = (WidgetGuideDialog) this.target;
                // The flag is set before dismiss(), so it is already true while the dialog closes.
                dialog.widgetAdded = true;
                dialog.dismiss();
                // Widget pinning exists only from API 26. Older devices skip to the "fail" event,
                // while API 26+ devices without pin support return without logging anything.
                if (Build.VERSION.SDK_INT >= 26) {
                    Context context = ApplicationLitePdf.instance;
                    // The application instance is used rather than the clicked view's context, so
                    // the request does not depend on the dialog that was just dismissed.
                    AppWidgetManager widgetManager = context.getSystemService(AppWidgetManager.class);
                    ComponentName componentName = new ComponentName(context, LitePdfQuickEntranceWidget.class);
                    if (widgetManager != null && widgetManager.isRequestPinAppWidgetSupported()) {
                        // "success" here means only that a pin request is about to be sent, not
                        // that the user accepted it.
                        Analytics.logEvent("add_widget_click", "success");
                        Intent intent = new Intent(context, LitePdfWidgetPinReceiver.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("WIDGET_NAME", "WIDGET_NAME");
                        intent.putExtras(bundle);
                        // FLAG_UPDATE_CURRENT | FLAG_MUTABLE
                        widgetManager.requestPinAppWidget(componentName, null, PendingIntent.getBroadcast(context, 123456, intent, 167772160));
                        return;
                    }
                    return;
                }
                Analytics.logEvent("add_widget_click", "fail");
                return;
            default:
                Activity activity = (LitePdfLaunchDefaultChooseActivity) this.target;
                // The event is logged before finish(), so it is recorded even though the screen
                // closes right away.
                Analytics.logEvent("set_default_open", "confirm");
                activity.finish();
                return;
        }
    }
}
