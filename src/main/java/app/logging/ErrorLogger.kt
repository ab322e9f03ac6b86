package app.logging

import Xx.a_2
import analytics2.Analytics

/**
 * Logs this throwable under the tag, with an optional message.
 */
fun Throwable.logThrowable(tag: String, message: String? = null, analytics: Analytics? = null) {
    a_2.a.v(tag).f(this, message)
    analytics?.trackThrowable(this)
}

/**
 * Logs this throwable under the tag, with an optional message, and reports it to analytics when
 * the caller passes them.
 */
fun Throwable.logError(tag: String, message: String? = null, analytics: Analytics? = null) {
    a_2.a.v(tag).f(this, message)
    analytics?.trackThrowable(this)
}
