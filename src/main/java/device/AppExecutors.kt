package device

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The app's pool for short background work (device id, start-up reads). */
object AppExecutors {
    @JvmField
    val threadPool: ThreadPoolExecutor = ThreadPoolExecutor(
        2, 4, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(),
    ).apply { allowCoreThreadTimeOut(true) }
}
