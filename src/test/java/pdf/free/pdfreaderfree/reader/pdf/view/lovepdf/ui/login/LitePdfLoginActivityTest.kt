/*
 * Drives the login screen's Google button twice against the test backend. An empty account must
 * give the failure toast, no session and an open screen. An email must finish the screen and store
 * a session for the backend's only user with that email. Each attempt sets the account through a
 * system property, and the activity result is routed by hand.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import app.auth.SessionStore
import com.google.android.gms.auth.api.signin.SignInStandInActivity
import databinding.LitePdfLoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfLoginActivityTest : ClosesActivities() {
    @Test
    fun googleSignInStoresTheSessionAndNoAccountIsRefused() {
        val server = startBackend()
        SessionStore.clear()
        val activity = Robolectric.buildActivity(LitePdfLoginActivity::class.java).setup().get()
        fun signIn(account: String) {
            System.setProperty(SignInStandInActivity.ACCOUNT_PROPERTY, account)
            tap((activity.binding as LitePdfLoginBinding).googleButton)
            // The tap starts SignInStandInActivity for a result. The test takes that request, runs
            // the picker with its intent, and hands the picker's result code and data back to the
            // login screen, because Robolectric does not deliver activity results on its own.
            val request = shadowOf(activity).nextStartedActivityForResult
            val picker = shadowOf(Robolectric.buildActivity(SignInStandInActivity::class.java, request.intent).setup().get())
            shadowOf(activity).receiveResult(request.intent, picker.resultCode, picker.resultIntent)
        }

        signIn("")
        assertEquals(activity.getString(R.string.login_fail), latestToast())
        assertFalse(activity.isFinishing)
        assertNull(SessionStore.currentUser())

        signIn("reader@example.com")
        // The success path finishes asynchronously, so the session is read only after the screen
        // is finishing.
        awaitMain { activity.isFinishing }
        val user = SessionStore.currentUser()!!
        assertEquals(server.users().single().userId, user.userId)
        assertEquals("reader@example.com", user.email())
        assertEquals(activity.getString(R.string.login_success_toast), latestToast())
    }
}
