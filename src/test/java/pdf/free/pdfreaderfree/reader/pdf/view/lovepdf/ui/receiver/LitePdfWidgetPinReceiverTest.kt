/*
 * Calls the pin receiver first with a bare intent and then with one carrying the WIDGET_NAME
 * extra, checking the latest toast after each call.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.receiver

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The launcher's pin callback tells the user that the widget was added; other broadcasts say nothing. */
@RunWith(RobolectricTestRunner::class)
class LitePdfWidgetPinReceiverTest {
    @Test
    fun pinCallbackToastsWidgetAdded() {
        val context = RuntimeEnvironment.getApplication()
        LitePdfWidgetPinReceiver().onReceive(context, Intent())
        // The bare intent is sent while no toast has been shown yet, so a null here proves that it
        // showed none.
        assertNull(ShadowToast.getTextOfLatestToast())
        LitePdfWidgetPinReceiver().onReceive(context, Intent().putExtra("WIDGET_NAME", "WIDGET_NAME"))
        assertEquals("Widget added to your home screen", ShadowToast.getTextOfLatestToast())
    }
}
