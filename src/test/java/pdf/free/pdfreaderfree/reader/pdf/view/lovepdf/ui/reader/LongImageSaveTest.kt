/*
 * Calls ToolsViewModel.convertPdf directly on generated files. A three-page blank PDF must give a
 * finished state whose bitmap is 720 px wide and three page heights tall, and the image preview's
 * save button must then finish its screen. A password-protected file and a plain-text file must
 * each set passwordRequired, leave convertState null and end loading.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.os.Looper
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import viewmodel.ToolsViewModel

@RunWith(RobolectricTestRunner::class)
class LongImageSaveTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun everyPageIsStackedIntoOneImageThatTheSaveButtonStores() {
        val pdf = File(context.cacheDir, "three.pdf")
        PDDocument().use { document ->
            repeat(3) { document.addPage(PDPage()) }
            document.save(pdf)
        }
        val model = ToolsViewModel()
        model.convertPdf(pdf.absolutePath, 0, "")
        // Idling the main looper delivers the posted conversion result, so convertState is read
        // only after this call.
        shadowOf(Looper.getMainLooper()).idle()
        val state = model.convertState.value!!
        val image = state.bitmap!!
        assertTrue(state.finished)
        assertEquals(720, image.width)
        // PDPage() defaults to 612 by 792 points, and each page is scaled to 720 px wide. Its
        // height is then 792 * 720 / 612 = 931.76, which truncates to 931, so three pages give
        // 2793.
        assertEquals(3 * (792 * 720f / 612).toInt(), image.height)

        val activity = Robolectric.buildActivity(LitePdfImagePreviewActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.preview_save).performClick()
        // Polls for at most 20 seconds, sleeping 50 ms and idling the main looper each round, so
        // background save work can finish and its main-thread callbacks can run.
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLockedOrUnreadableFileIsRefusedWithTheOpenError() {
        val locked = File(context.cacheDir, "locked.pdf")
        PDDocument().use { document ->
            document.addPage(PDPage())
            document.protect(StandardProtectionPolicy("owner", "user", AccessPermission()))
            document.save(locked)
        }
        val broken = File(context.cacheDir, "broken.pdf").apply { writeText("not a pdf") }
        // Both files must take the same refusal path; a fresh model per file keeps one run's state
        // out of the next.
        for (file in listOf(locked, broken)) {
            val model = ToolsViewModel()
            model.convertPdf(file.absolutePath, 0, "")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(true, model.passwordRequired.value)
            assertEquals(null, model.convertState.value)
            // The !! requires loading to have been set, and its first value must be false after
            // the refusal.
            assertEquals(false, model.loading.value!!.first)
        }
    }
}
