/*
 * Drives the login screen's Facebook button twice against the test backend. An empty account must
 * end in the failure toast, with no session and the screen still open. A named account must close
 * the screen, store a session whose user id matches the backend's only user, and show the success
 * toast. Each attempt passes its account through the system property that
 * LoginManager.ACCOUNT_PROPERTY names.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import android.content.pm.PackageInfo
import android.os.Looper
import app.auth.SessionStore
import com.facebook.login.LoginManager
import databinding.LitePdfLoginBinding
import java.time.Duration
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest : ClosesActivities() {
    @Test
    fun facebookSignInStoresTheSessionAndNoAccountIsRefused() {
        val server = startBackend()
        SessionStore.clear()
        val activity = Robolectric.buildActivity(LitePdfLoginActivity::class.java).setup().get()
        // Installs a package named com.facebook.katana in Robolectric's package manager before any
        // tap, so lookups for that package succeed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        fun signIn(account: String, done: () -> Boolean) {
            System.setProperty(LoginManager.ACCOUNT_PROPERTY, account)
            tap((activity.binding as LitePdfLoginBinding).facebookButton)
            // Polls for at most 20 seconds. Each round sleeps 20 ms for background work and
            // advances the main looper 200 ms, and the loop stops once done() is true. On timeout
            // it returns quietly, and the assertions that follow report the failure.
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            }
        }

        signIn("") { latestToast() != null }
        assertEquals(activity.getString(R.string.login_fail), latestToast())
        assertFalse(activity.isFinishing)
        assertNull(SessionStore.currentUser())

        signIn("Facebook Reader") { activity.isFinishing }
        val user = SessionStore.currentUser()!!
        assertEquals(server.users().single().userId, user.userId)
        assertEquals(activity.getString(R.string.login_success_toast), latestToast())
    }
}
