/*
 * Follows a launch whose from extra is "NOTIFICATION_DOC_2PDF_SUCCESS" from the splash screen,
 * through each screen it starts, until home. The test then checks that home goes on to the convert
 * result screen. `hop` builds each screen and runs the main looper for 12 seconds. It grants any
 * runtime permission request, then taps visible clickable views until a next screen is started or
 * the activity finishes. The main loop stops on reaching home, when a screen starts nothing, or
 * after 8 hops.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationRouteTest : ClosesActivities() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Walks the tree depth first. A view counts if it is shown and has a click listener, then its
     * children follow. A clickable layout holding a clickable button yields the layout first, then
     * the button.
     */
    private fun clickables(v: View): List<View> =
        (if (v.isShown && v.hasOnClickListeners()) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { clickables(g.getChildAt(it)) } } ?: emptyList())

    /** Starts [intent]'s screen and returns what it starts, tapping its buttons in turn as a person would. */
    private fun hop(intent: Intent): Pair<Activity, Intent?> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        var next = shadowOf(activity).nextStartedActivity
        // This action belongs to the intent that `requestPermissions` starts. Each request is
        // answered until the activity starts something else.
        while (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            val request = shadowOf(activity).lastRequestedPermission
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            // `IntArray(size)` is all zeros, and 0 is `PackageManager.PERMISSION_GRANTED`, so
            // every requested permission is reported as granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
            next = shadowOf(activity).nextStartedActivity
        }
        // `flatMap` builds the whole list before the first tap, repeating the clickables six
        // times, so each view present now can be tapped up to six times. Views that appear later
        // are not included. Home gets an empty list, so it is never tapped.
        for (button in (1..6).flatMap { if (cls == LitePdfReaderHomeActivity::class.java) emptyList() else clickables(activity.window.decorView) }) {
            // Stops tapping as soon as a start is recorded or the activity is finishing.
            if (next != null || activity.isFinishing) break
            tap(button)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
            next = shadowOf(activity).nextStartedActivity
        }
        return activity to next
    }

    @Test
    fun aNotificationsFromGoesThroughTheStartToHomesRoute() {
        ShadowChoreographer.setPaused(true)
        // Code that checks whether exact alarms may be scheduled sees that they can.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        var intent: Intent? = Intent(app, LitePdfReaderSplashActivity::class.java).putExtra("from", "NOTIFICATION_DOC_2PDF_SUCCESS")
        var hops = 0
        // `hops++ < 8` lets hops 0 through 7 run, so at most 8 screens are followed.
        while (intent != null && intent.component!!.className != LitePdfReaderHomeActivity::class.java.name && hops++ < 8) {
            intent = hop(intent).second
        }
        // The `!!` fails if the chain ended with a screen that started nothing.
        assertEquals(LitePdfReaderHomeActivity::class.java.name, intent!!.component!!.className)
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java, intent).setup().get()
        // Collects every activity home started, so the result screen may be among several.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        // The message is the list of started classes, so a failure shows what home started
        // instead.
        assertTrue(started.toString(), LitePdfConvertResultActivity::class.java.name in started)
    }
}
