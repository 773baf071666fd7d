/*
 * onUpdate builds one RemoteViews per widget id, attaches the shortcut PendingIntents and applies
 * the views. Two shortcuts are told apart by action. The other four share one action and carry a
 * DOCUMENT_TAG extra. The companion recognises intents that carry any of the three shortcut
 * actions and copies two optional widget extras from one intent to another.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderSplashActivity

/**
 * Home-screen widget with six shortcuts. Each opens the splash activity with an action naming its
 * target.
 */
class LitePdfQuickEntranceWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // A null id array or a null context means nothing is built. With a null manager the views
        // are built but never applied.
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                if (context != null) {
                    // A fresh RemoteViews is made for each widget id. Every shortcut targets the
                    // same splash activity and differs only by action and extras.
                    val views = RemoteViews(context.packageName, 2131558457)
                    val searchIntent = Intent(context, LitePdfReaderSplashActivity::class.java)
                    searchIntent.action = "TARGET_SEARCH"
                    // Request code 0 is shared with the scan shortcut. The two still get separate
                    // PendingIntents because their actions differ, and intent matching counts the
                    // action.
                    views.setOnClickPendingIntent(
                        2131362856,
                        PendingIntent.getActivity(context, 0, searchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    )
                    val scanIntent = Intent(context, LitePdfReaderSplashActivity::class.java)
                    scanIntent.action = "TARGET_SCAN"
                    views.setOnClickPendingIntent(
                        2131362855,
                        PendingIntent.getActivity(context, 0, scanIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    )
                    val wordIntent = Intent(context, LitePdfReaderSplashActivity::class.java)
                    wordIntent.action = "TARGET_DOCUMENT"
                    wordIntent.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_WORD")
                    // The four document shortcuts share one action and differ only in extras,
                    // which PendingIntent matching ignores. Request codes 11 to 14 keep them
                    // apart; with one shared code, FLAG_UPDATE_CURRENT would leave all four
                    // carrying the last extras.
                    views.setOnClickPendingIntent(
                        2131362857,
                        PendingIntent.getActivity(context, 11, wordIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    )
                    val pdfIntent = Intent(context, LitePdfReaderSplashActivity::class.java)
                    pdfIntent.action = "TARGET_DOCUMENT"
                    pdfIntent.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_PDF")
                    views.setOnClickPendingIntent(
                        2131362853,
                        PendingIntent.getActivity(context, 12, pdfIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    )
                    val excelIntent = Intent(context, LitePdfReaderSplashActivity::class.java)
                    excelIntent.action = "TARGET_DOCUMENT"
                    excelIntent.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_EXCEL")
                    views.setOnClickPendingIntent(
                        2131362852,
                        PendingIntent.getActivity(context, 13, excelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    )
                    val pptIntent = Intent(context, LitePdfReaderSplashActivity::class.java)
                    pptIntent.action = "TARGET_DOCUMENT"
                    pptIntent.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_PPT")
                    views.setOnClickPendingIntent(
                        2131362854,
                        PendingIntent.getActivity(context, 14, pptIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    )
                    appWidgetManager?.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }

    companion object WidgetIntentHelper {
        /**
         * Each extra is copied only when the source has it, so absent keys stay absent in target.
         */
        fun copyWidgetExtras(source: Intent, target: Intent) {
            if (source.hasExtra("WIDGET_TYPE")) {
                target.putExtra("WIDGET_TYPE", source.getStringExtra("WIDGET_TYPE"))
            }
            if (source.hasExtra("WIDGET_DOCUMENT")) {
                target.putExtra("WIDGET_DOCUMENT", source.getStringExtra("WIDGET_DOCUMENT"))
            }
        }

        fun isTargetAction(intent: Intent): Boolean {
            val action = intent.action
            // A null action matches none of the three and returns false. These are exactly the
            // actions that onUpdate assigns.
            return action == "TARGET_SCAN" || action == "TARGET_SEARCH"
                    || action == "TARGET_DOCUMENT"
        }

        /** True when the app was opened from one of the widget's buttons. */
        fun isWidgetIntent(intent: Intent): Boolean = isTargetAction(intent)
    }
}
