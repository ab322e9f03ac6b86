package app.logging

import analytics2.Analytics
import logging.Logger2

/**
 * Logs a throwable under a tag, with an optional message, and reports it to analytics when the
 * caller passes them.
 */
object ErrorLogger {

    @JvmStatic
    @JvmOverloads
    fun logThrowable(throwable: Throwable, tag: String, message: String? = null, analytics: Analytics? = null) {
        Logger2.tag(tag).f(throwable, message)
        analytics?.trackThrowable(throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun log(throwable: Throwable, tag: String, message: String? = null, analytics: Analytics? = null) {
        logThrowable(throwable, tag, message, analytics)
    }
}
