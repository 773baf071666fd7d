package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/** A main-thread handler that hands its messages to its owner while the owner lives, without holding it. */
class PdfWeakHandler<T : PdfWeakHandler.Callback>(owner: T) : Handler(Looper.getMainLooper()) {

    interface Callback {
        fun handleMessage(msg: Message?)
    }

    private val owner = WeakReference(owner)

    override fun handleMessage(msg: Message) {
        owner.get()?.handleMessage(msg)
    }
}
