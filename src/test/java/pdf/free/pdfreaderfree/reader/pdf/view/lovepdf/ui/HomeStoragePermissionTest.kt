/*
 * Checks the home screen on a fresh install that lacks all-files access. The app op is left at its
 * default and the stored refusal and route keys are cleared before home starts. Home must show the
 * storage message in the dialog fragment tagged "CloudLoginDialog", and its positive button must
 * open the all-files-access settings page for this package. After the op is switched to allowed
 * and the settings result is delivered, the first list tab must come to contain the PDF written
 * before the start.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.Activity
import android.app.AppOpsManager
import android.content.DialogInterface
import android.os.Environment
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import hf.PrefsStore
import org.junit.Assert.assertEquals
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeStoragePermissionTest : ClosesActivities() {
    @Test
    fun aRefusedFileAccessIsExplainedItsAllowButtonAsksAgainAndTheGrantFillsTheList() {
        ShadowEnvironment.addExternalDir("storage")
        // All-files access as on a fresh install: the app op left at its default and the permission not granted.
        val app = RuntimeEnvironment.getApplication()
        // Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package in the shadow
        // AppOpsManager. It is called once with the default mode and once with allowed.
        fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
        allFilesAccess(AppOpsManager.MODE_DEFAULT)
        File(Environment.getExternalStorageDirectory(), "HomeAllowed.pdf").writeText("%PDF-1.4")
        // A first run: the store may keep the refusal count and the route's end from an earlier test.
        PrefsStore.remove("key_request_storage_perm")
        PrefsStore.remove("key_main_route_end")
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val started = shadowOf(home)
        // Drains anything started during setup, so the next read is the intent from the dialog's
        // button.
        while (started.nextStartedActivity != null) continue

        // The cast fails unless the fragment under that tag is a DialogFragment whose dialog is an
        // AlertDialog.
        val dialog = (home.supportFragmentManager.findFragmentByTag("CloudLoginDialog") as DialogFragment).dialog as AlertDialog
        assertEquals(home.getString(R.string.storage_permission_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        val ask = started.nextStartedActivity
        // Action and target are compared as one pair. For a Uri like "package:<name>", the
        // scheme-specific part is the package name itself.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION to home.packageName, ask.action to ask.data?.schemeSpecificPart)

        // Access given on the settings page: back in home, the list fills.
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Delivers RESULT_OK for the settings intent, as on returning from that page. The op was
        // switched to allowed first, so home sees access once the result arrives.
        started.receiveResult(ask, Activity.RESULT_OK, null)
        val list = home.homeFragment!!.listFragments
        // The file's extension is dropped in the list, so the row is matched by "HomeAllowed".
        awaitMain { list[0]?.adapter?.items.orEmpty().any { it.doc.name == "HomeAllowed" } }
        assertTrue(list[0]!!.adapter!!.items.any { it.doc.name == "HomeAllowed" })
    }
}
