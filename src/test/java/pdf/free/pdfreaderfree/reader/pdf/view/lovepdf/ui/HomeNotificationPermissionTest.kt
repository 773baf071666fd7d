/*
 * Runs home twice as a first start with notifications off, once denying the system prompt and once
 * allowing it, then once more as a later start. Each first start must request only
 * POST_NOTIFICATIONS and keep the scan guide hidden while the prompt is pending. Feeding the
 * answer back through onRequestPermissionsResult must bring up the guide, log a push_first_allowed
 * event carrying the answer, and set key_report_push_perm. The later start keeps that key and must
 * request nothing, while still reaching the deeplink check.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import hf.PrefsStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

/** After the start's route, home asks for notifications with the system prompt once; whatever the answer, the scan guide check follows. */
@RunWith(RobolectricTestRunner::class)
class HomeNotificationPermissionTest : ClosesActivities() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The guide button is searched for from the decor view, so a view added anywhere in the window
     * is found. Null means the guide is not showing.
     */
    private val LitePdfReaderHomeActivity.guideButton: View? get() = window.decorView.findViewById(R.id.scan_guide_button)

    @Test
    fun homeAsksForNotificationsOnceAndGoesOnToTheScanGuideAfterAllowOrDeny() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The notification manager's shadow lets the test switch whether notifications count as
        // enabled.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        for (allow in listOf(false, true)) {
            // A first run with notifications off: the store may keep the keys of an earlier test or answer.
            listOf("key_main_route_end", "SYSTEM_NOTIFICATION_COUNT", "key_report_push_perm", "key_guide_scanner",
                "key_dlink_done", "key_dlink_link").forEach { PrefsStore.remove(it) }
            notifications.setNotificationsEnabled(false)
            // Clearing the log makes the analytics check below see only this round's events.
            ShadowLog.clear()
            val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
            // If no request comes, awaitMain returns after 20 s and the next lines fail on the
            // null request.
            awaitMain { shadowOf(home).lastRequestedPermission != null }
            val ask = shadowOf(home).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), ask.requestedPermissions)
            assertNull(home.guideButton)

            // The answer is reported once, and the scan guide check follows.
            notifications.setNotificationsEnabled(allow)
            val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The result goes straight to the activity with the request's own code and
            // permissions, as the system would deliver it after the dialog.
            home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(result))
            awaitMain { home.guideButton != null }
            assertNotNull(home.guideButton)
            val answer = if (allow) "True" else "False"
            // The event is found under the FirebaseAnalytics log tag by its name and its
            // value=True or value=False.
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event push_first_allowed") && "value=$answer" in it.msg })
            assertTrue(PrefsStore.getBoolean("key_report_push_perm", false))
        }

        // A later start with notifications still off does not ask again; the deeplink check still follows.
        notifications.setNotificationsEnabled(false)
        // key_report_push_perm stays set from the rounds above, and that is what must stop a
        // second request. Only the deeplink done flag is cleared, so seeing it set again shows
        // this start reached that check.
        PrefsStore.remove("key_dlink_done")
        val later = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        awaitMain { PrefsStore.getBoolean("key_dlink_done", false) }
        assertTrue(PrefsStore.getBoolean("key_dlink_done", false))
        assertNull(shadowOf(later).lastRequestedPermission)
    }
}
