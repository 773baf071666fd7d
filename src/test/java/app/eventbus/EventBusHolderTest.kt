/*
 * Checks the event bus view model against a real activity lifecycle. Observers register under an
 * event name with a dispatcher, and a post reaches only an observer of the same name and type.
 * Observation ends when the activity is destroyed. The main looper is idled after each step, so
 * work queued on the main thread runs before the next assertion.
 */
package app.eventbus

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities

@RunWith(RobolectricTestRunner::class)
class EventBusHolderTest : ClosesActivities() {
    /**
     * The bus comes from the EventBusStoreOwner object; each test builds its own activity to
     * observe it.
     */
    private val bus = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel
    /**
     * Names are the event class's fully qualified name.
     */
    private val name = RefreshEvent::class.java.name

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPostReachesTheLiveObserverOfItsNameAndStopsAtItsDestruction() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val codes = ArrayList<Int>()
        bus.observeEvent<RefreshEvent>(controller.get(), name, Dispatchers.Main.immediate) { codes.add(it.code) }
        idle()
        bus.postEvent(RefreshEvent(6), name)
        // A post under another name must not reach this observer, so only 6 is collected.
        bus.postEvent(RefreshEvent(7), "another.Event")
        idle()
        assertEquals(listOf(6), codes)

        // Code 8 is posted after destroy and the list stays [6], so the observer ended with its
        // lifecycle.
        controller.pause().stop().destroy()
        bus.postEvent(RefreshEvent(8), name)
        idle()
        assertEquals(listOf(6), codes)
    }

    @Test
    fun anEventOfAnotherTypeUnderTheNameIsDroppedAndTheObserverGoesOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val codes = ArrayList<Int>()
        bus.observeEvent<RefreshEvent>(activity, name, Dispatchers.Main.immediate) { codes.add(it.code) }
        idle()
        // A String under the event's name is not a RefreshEvent; the RefreshEvent(3) that follows
        // still arrives, so the mismatch did not end the observer.
        bus.postEvent("not an event", name)
        idle()
        bus.postEvent(RefreshEvent(3), name)
        idle()
        assertEquals(listOf(3), codes)
    }
}
