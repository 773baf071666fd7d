/*
 * Keeps an app-wide event bus inside a ViewModel held by a singleton ViewModelStore, so each
 * findViewModel call returns the same EventBusViewModel. Observers register synchronously through
 * onPreObserveEvent, then collect in their own lifecycleScope, so collection stops when the owner
 * is destroyed; each event reaches the callback through eventDispatchCoroutine. Posting launches
 * on the bus's own scope with zero delay, so postEvent returns without waiting for delivery.
 */
package app.eventbus

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.arch.eventbus.LatestBusImpl

object EventBusHolder {
    @JvmField
    var ready = false

    /**
     * Must be assigned before first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    class EventBusViewModel : ViewModel() {
        val bus: LatestBusImpl = LatestBusImpl(viewModelScope)

        fun <T : Any> observeEvent(
            owner: LifecycleOwner,
            name: String,
            dispatcher: MainCoroutineDispatcher,
            callback: (T) -> Unit,
        ) {
            val minActiveState = Lifecycle.State.CREATED

            bus.onPreObserveEvent(
                owner = owner,
                name = name,
            )

            owner.lifecycleScope.launch {
                bus.observeEventCoroutine(
                    owner = owner,
                    minActiveState = minActiveState,
                    name = name,
                    dispatcher = dispatcher,
                ) { event ->
                    eventDispatchCoroutine(event, callback)
                }
            }
        }

        fun postEvent(event: Any, name: String) {
            bus.scope.launch {
                bus.postEventCoroutine(
                    delay = 0L,
                    name = name,
                    event = event,
                )
            }
        }
    }

    object EventBusStoreOwner : ViewModelStoreOwner {
        private val store = ViewModelStore()
        /**
         * Built on first access; the initializer returns a provider rather than null, so
         * findViewModel's null result does not arise here.
         */
        private val storeLazy = lazy<ViewModelProvider?> {
            ViewModelProvider(this)
        }

        @JvmStatic
        fun findViewModel(): ViewModel? {
            return storeLazy.value?.get(EventBusViewModel::class.java)
        }

        override val viewModelStore: ViewModelStore get() = store
    }
}
