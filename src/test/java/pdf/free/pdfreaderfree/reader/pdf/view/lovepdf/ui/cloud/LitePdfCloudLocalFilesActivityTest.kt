/*
 * Tests the screen that picks a local document to upload to cloud space. Files are written to
 * shadowed external storage, registered with `DocRepository.addDocument`, and listed by a
 * FileListPage whose view is a RecyclerView of text rows named without the extension. A tap on a
 * normal PDF must upload it to the backend, show the upload-done toast and finish the screen. A
 * file over 20 MB must show the too-large toast, keep the screen open and send nothing. Without
 * the all-files app op, a StoragePermissionDialog must appear, and its neutral button must finish
 * the screen.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.Manifest
import android.app.AppOpsManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import common.DocRepository
import filelist.FileListPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.loginToBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import java.io.File
import java.io.RandomAccessFile
import pe.StoragePermissionDialog

@RunWith(RobolectricTestRunner::class)
class LitePdfCloudLocalFilesActivityTest : ClosesActivities() {
    @Test
    fun aStoredPdfIsListedAndATapUploadsItToTheCloudSpace() {
        // The server is kept so its stored files can be checked after the tap.
        val server = startBackend()
        loginToBackend("reader@example.com")
        val pdf = File(Environment.getExternalStorageDirectory(), "cloudnote.pdf").apply { writeText("%PDF-1.4") }
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Registers the written file with DocRepository before the screen starts.
        DocRepository.addDocument(app, Uri.fromFile(pdf))

        val activity = Robolectric.buildActivity(LitePdfCloudLocalFilesActivity::class.java).setup().get()
        // The list is taken from the first FileListPage among the activity's fragments.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FileListPage>().first()
        // The page's root view must itself be the RecyclerView, or the cast fails.
        val list = page.requireView() as RecyclerView
        // A fixed layout binds the rows as child views.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Each row must be a TextView. The name is shown without ".pdf", and `single` throws
        // unless exactly one row reads "cloudnote".
        tap((0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == "cloudnote" })
        // The screen finishing marks the end of the upload, so the server and the toast are
        // checked only after it.
        awaitMain { activity.isFinishing }
        // `single` also proves exactly one file reached the backend.
        assertEquals("cloudnote.pdf", server.files().single().fileName)
        assertEquals(activity.getString(R.string.cloud_upload_done), latestToast())
    }

    @Test
    fun withoutFileAccessTheReasonIsShownAndNotNowLeaves() {
        ShadowEnvironment.addExternalDir("storage")
        val app = RuntimeEnvironment.getApplication()
        // Sets the "android:manage_external_storage" op to MODE_IGNORED for this process's uid, so
        // the app reads as lacking all-files access.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = Robolectric.buildActivity(LitePdfCloudLocalFilesActivity::class.java).setup().get()
        // `single` throws unless exactly one reason dialog is attached.
        val reason = activity.supportFragmentManager.fragments.filterIsInstance<StoragePermissionDialog>().single()
        // The neutral button must close the screen rather than ask for access.
        tap((reason.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFileOver20MbIsRefusedWithTheLimitMessageAndNotUploaded() {
        val server = startBackend()
        loginToBackend("bigfile@example.com")
        // The limit is read from the file's length, so a sparse file one byte over 20 MB stands in.
        val big = File(Environment.getExternalStorageDirectory(), "cloudbig.pdf")
        // `setLength` grows the file to 20 × 1024 × 1024 + 1 = 20,971,521 bytes without writing
        // content, one byte past the limit.
        RandomAccessFile(big, "rw").use { it.setLength(20L * 1024 * 1024 + 1) }
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Registered like the small file, so the refusal depends only on its size.
        DocRepository.addDocument(app, Uri.fromFile(big))

        val activity = Robolectric.buildActivity(LitePdfCloudLocalFilesActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FileListPage>().first()
        val list = page.requireView() as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Tapping the row starts the size check before any upload.
        tap((0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == "cloudbig" })
        val refused = activity.getString(R.string.cloud_file_too_large)
        // Waits for the too-large message to appear as the latest toast.
        awaitMain { latestToast() == refused }
        assertEquals(refused, latestToast())
        // A refused file leaves the screen open, unlike a finished upload.
        assertFalse(activity.isFinishing)
        // The backend stores nothing for a refused file.
        assertTrue(server.files().isEmpty())
    }
}
