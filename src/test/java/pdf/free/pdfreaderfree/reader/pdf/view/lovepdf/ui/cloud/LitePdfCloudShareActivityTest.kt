/*
 * Checks that the cloud share screen, started with a CloudFileEntity extra, shows the entity's
 * fourth constructor value as its code and that tapping the copy icon puts that same text on the
 * system clipboard.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.content.ClipboardManager
import android.content.Intent
import app.ui.binding.CloudShareBinding
import cloudfile.CloudFileEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfCloudShareActivityTest : ClosesActivities() {
    @Test
    fun theShareCodeOfTheFileIsShownAndCopied() {
        val app = RuntimeEnvironment.getApplication()
        val file = CloudFileEntity("f1", "report.pdf", 1200L, "A1B2C3")
        val intent = Intent(app, LitePdfCloudShareActivity::class.java).putExtra("CLOUD_FILE_ENTITY_TAG", file)
        val activity = Robolectric.buildActivity(LitePdfCloudShareActivity::class.java, intent).setup().get()
        // The binding is cast to CloudShareBinding so the test can reach codeText and
        // copyPasswordIcon directly.
        val screen = activity.binding as CloudShareBinding
        assertEquals("A1B2C3", screen.codeText.text.toString())
        tap(screen.copyPasswordIcon)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // If the tap copied nothing, primaryClip is null and the !! fails the test before any text
        // is compared.
        assertEquals("A1B2C3", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
