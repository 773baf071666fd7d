/*
 * Covers the account removal screen in three states. With no session, the screen finishes at once.
 * With a session but the backend stopped, confirming removal shows the failure toast and keeps
 * both the screen and the session. Once the backend is restarted and the base URL property points
 * at it, confirming removal deletes the server's user, clears the session, finishes the screen and
 * shows the logged-out toast.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import androidx.fragment.app.DialogFragment
import app.auth.SessionStore
import databinding.AccountRemoveBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.loginToBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfAccountRemoveActivityTest : ClosesActivities() {
    @Test
    fun confirmedRemovalDeletesTheAccountAndEndsTheSessionUnreachedKeepsItWithNoneTheScreenCloses() {
        val server = startBackend()
        SessionStore.clear()
        assertTrue(Robolectric.buildActivity(LitePdfAccountRemoveActivity::class.java).setup().get().isFinishing)

        loginToBackend("reader@example.com")
        val activity = Robolectric.buildActivity(LitePdfAccountRemoveActivity::class.java).setup().get()
        val screen = activity.binding as AccountRemoveBinding
        assertEquals("reader@example.com", screen.emailText.text.toString())
        fun removeConfirmed() {
            tap(screen.removeButton)
            // The remove button must attach exactly one fragment, the confirm dialog; single()
            // throws if there are none or more than one.
            val dialog = activity.supportFragmentManager.fragments.single() as DialogFragment
            tap(dialog.requireView().findViewById(R.id.button_confirm))
        }
        // Stopping the backend first makes the first confirmed removal fail, so the failure toast
        // is shown and the session stays.
        server.stop()
        removeConfirmed()
        val failed = activity.getString(R.string.account_lite_manager_logout_failure)
        awaitMain { latestToast() == failed }
        assertEquals(failed, latestToast())
        assertFalse(activity.isFinishing)
        assertEquals("reader@example.com", SessionStore.currentUser()?.email())

        // server.start(0) returns the address it now listens on. Storing it in api.base.url makes
        // the second removal reach the restarted backend.
        System.setProperty("api.base.url", server.start(0))
        removeConfirmed()
        awaitMain { activity.isFinishing }
        assertTrue(server.users().isEmpty())
        assertNull(SessionStore.currentUser())
        assertEquals(activity.getString(R.string.google_account_lite_pdf_log_out_successfully), latestToast())
    }
}
