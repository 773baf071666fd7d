/*
 * Tests the cloud files screen against a test backend started by `startBackend`, with a user
 * logged in through `loginToBackend`. Files are uploaded first through `ApiClient.post` to
 * "/cloud/upload", with a JSON body holding the name and the Base64 content. The activity is then
 * built and its list awaited. One test deletes a row through its delete button and expects both
 * the list and the server's store to keep only the other file. The other test downloads through
 * the row button and a confirmation dialog, and expects the done toast and the same bytes in the
 * app's Downloads folder.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.os.Environment
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import core.ApiClient
import databinding.CloudFilesBinding
import cloud.CloudFilesDialog
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.loginToBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfCloudFilesActivityTest : ClosesActivities() {
    @Test
    fun theUsersCloudFilesAreListedAndADeletedOneLeavesServerAndList() {
        // The returned server is kept so its stored files can be checked after the delete.
        val server = startBackend()
        loginToBackend("cloudlist@example.com")
        for (name in listOf("CloudKeep.pdf", "CloudGone.pdf")) {
            // The upload body carries the file name and the bytes as Base64 text.
            val upload = JsonObject().apply {
                addProperty("file_name", name)
                addProperty("content", Base64.getEncoder().encodeToString("%PDF-1.4".toByteArray()))
            }
            ApiClient.post("/cloud/upload", upload)
        }
        val activity = Robolectric.buildActivity(LitePdfCloudFilesActivity::class.java).setup().get()
        val list = (activity.binding as CloudFilesBinding).fileList
        // Measures and lays out again on each call, so the rows reflect the adapter's current
        // data.
        fun rows(): List<View> {
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        fun names() = rows().map { it.findViewById<TextView>(R.id.tv_cloud_file_name).text.toString() }
        awaitMain { names().containsAll(listOf("CloudKeep.pdf", "CloudGone.pdf")) }
        // Exact equality requires these two names in this order and no other entries.
        assertEquals(listOf("CloudKeep.pdf", "CloudGone.pdf"), names())
        // The delete button is taken from the row whose name is "CloudGone.pdf", not from another
        // row.
        tap(rows().single { it.findViewById<TextView>(R.id.tv_cloud_file_name).text == "CloudGone.pdf" }
            .findViewById(R.id.btn_cloud_delete))
        awaitMain { "CloudGone.pdf" !in names() }
        assertEquals(listOf("CloudKeep.pdf"), names())
        // Reads the backend's store, showing the delete reached the server and did not only change
        // the list.
        assertEquals(listOf("CloudKeep.pdf"), server.files().map { it.fileName })
    }

    @Test
    fun aDownloadedCloudFileIsWrittenToTheDownloadFolder() {
        startBackend()
        loginToBackend("clouddownload@example.com")
        // Distinct content lets the final check tell the downloaded bytes apart from a plain
        // header.
        val content = "%PDF-1.4 fetched back".toByteArray()
        val upload = JsonObject().apply {
            addProperty("file_name", "CloudFetch.pdf")
            addProperty("content", Base64.getEncoder().encodeToString(content))
        }
        ApiClient.post("/cloud/upload", upload)
        val activity = Robolectric.buildActivity(LitePdfCloudFilesActivity::class.java).setup().get()
        val list = (activity.binding as CloudFilesBinding).fileList
        // Waits until the adapter holds exactly one file before laying out and using row 0.
        awaitMain { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)

        tap(list.getChildAt(0).findViewById(R.id.btn_cloud_download))
        // The download asks for confirmation in a CloudFilesDialog. `single` throws unless exactly
        // one is attached.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CloudFilesDialog>().single()
        tap(dialog.requireView().findViewById(R.id.btn_positive))
        val done = activity.getString(R.string.cloud_download_done)
        // The success toast marks the end of the download, so the file is read only after it
        // appears.
        awaitMain { latestToast() == done }
        assertEquals(done, latestToast())
        // `getExternalFilesDir(DIRECTORY_DOWNLOADS)` is the app's own Downloads folder on external
        // storage.
        val downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Compares the file byte for byte with what was uploaded.
        assertTrue(File(downloads, "CloudFetch.pdf").readBytes().contentEquals(content))
    }
}
