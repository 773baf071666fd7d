package crash

import app.crash.ErrorReporter

/**
 * The reporter that CrashlyticsManager hands uncaught errors to: each one is recorded in
 * Crashlytics through ErrorReporter.
 */
class CrashReporter {

    fun report(throwable: Throwable) {
        ErrorReporter.get().report(throwable)
    }
}
