package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import app.auth.SessionStore
import com.google.gson.JsonObject
import core.ApiClient
import databinding.AccountBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfAccountActivityTest {
    @Test
    fun showsTheSignedInEmailAndSignOutEndsTheSession() {
        val server = startBackend()
        val login = JsonObject().apply { addProperty("email", "account.screen@example.com") }
        ApiClient.updateUserInfo(ApiClient.post("/user/login", login)!!.getAsJsonObject("data"))
        server.stop()
        val activity = Robolectric.buildActivity(LitePdfAccountActivity::class.java).setup().get()
        val screen = activity.binding as AccountBinding
        assertEquals("account.screen@example.com", screen.accountText.text.toString())

        tap(screen.signOutButton)
        assertNull(SessionStore.currentUser())
        assertTrue(activity.isFinishing)
    }
}
