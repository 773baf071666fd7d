/*
 * A single shared reporter, reached through get(), hands each caught throwable to Crashlytics as a
 * non-fatal record.
 */
package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports caught, non-fatal errors to Firebase Crashlytics. */
class ErrorReporter private constructor() {

    fun report(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun get(): ErrorReporter = instance
    }
}
