/*
 * Signs a user in to the test backend and then stops the backend. It then opens the account screen
 * and checks that the screen shows the signed-in email, and that sign-out clears SessionStore and
 * finishes the activity.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import app.auth.SessionStore
import databinding.AccountBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.loginToBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfAccountActivityTest : ClosesActivities() {
    @Test
    fun showsTheSignedInEmailAndSignOutEndsTheSession() {
        val server = startBackend()
        loginToBackend("account.screen@example.com")
        // The backend is stopped before the screen opens, so both the email shown and the sign-out
        // must work from the stored session alone.
        server.stop()
        val activity = Robolectric.buildActivity(LitePdfAccountActivity::class.java).setup().get()
        val screen = activity.binding as AccountBinding
        assertEquals("account.screen@example.com", screen.accountText.text.toString())

        tap(screen.signOutButton)
        assertNull(SessionStore.currentUser())
        assertTrue(activity.isFinishing)
    }
}
