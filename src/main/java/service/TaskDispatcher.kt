package service

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs the app's network tasks (sign-in, account removal, feedback) off the main thread. */
object TaskDispatcher {

    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun dispatch(task: Runnable) {
        executor.execute(task)
    }
}
