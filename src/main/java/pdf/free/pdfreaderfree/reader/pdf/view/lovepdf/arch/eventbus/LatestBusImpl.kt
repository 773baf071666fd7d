package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * Event bus keyed by name (the event class name): one flow per name. An event posted while nobody
 * collects that name is dropped, and a new observer never gets events posted before it. An
 * observer that falls behind gets the latest event; older unread ones are dropped.
 */
class LatestBusImpl(val scope: CoroutineScope) {

    private val flows = HashMap<String, MutableSharedFlow<Any>>()

    private fun flowFor(name: String): MutableSharedFlow<Any> = synchronized(flows) {
        flows.getOrPut(name) {
            MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
    }

    /**
     * Creates the flow of [name] before the observer's collecting coroutine starts, so the observer
     * and every later post share one flow.
     */
    fun onPreObserveEvent(owner: LifecycleOwner, name: String) {
        flowFor(name)
    }

    /**
     * Collects the events of [name] while [owner] is at least [minActiveState], and stops when it
     * is destroyed. Each event goes to [collector] on [dispatcher], one after another.
     */
    suspend fun observeEventCoroutine(
        owner: LifecycleOwner,
        minActiveState: Lifecycle.State,
        name: String,
        dispatcher: MainCoroutineDispatcher,
        collector: suspend (Any) -> Unit,
    ) {
        val flow = flowFor(name)
        owner.repeatOnLifecycle(minActiveState) {
            flow.collect { event ->
                withContext(dispatcher) {
                    collector(event)
                }
            }
        }
    }

    /** Waits [delay] milliseconds, then hands [event] to the current observers of [name]. */
    suspend fun postEventCoroutine(delay: Long, name: String, event: Any) {
        if (delay > 0L) {
            kotlinx.coroutines.delay(delay)
        }
        flowFor(name).emit(event)
    }
}
