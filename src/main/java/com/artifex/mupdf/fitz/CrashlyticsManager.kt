package com.artifex.mupdf.fitz

import crash.CrashReporter

/**
 * The app's crash hook, kept beside the document library: once initialised, an uncaught error on any
 * thread goes to the reporter before the handler that was in place (the platform's, which ends the
 * process). Initialising again only replaces the reporter.
 */
object CrashlyticsManager {

    @Volatile
    private var reporter: CrashReporter? = null

    fun initialize(reporter: CrashReporter) {
        synchronized(this) {
            val installed = this.reporter != null
            this.reporter = reporter
            if (installed) return
        }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            try {
                this.reporter?.report(error)
            } catch (ignore: Throwable) {
            }
            previous?.uncaughtException(thread, error)
        }
    }
}
