/*
 * Forwards only ERROR-priority log entries to the wrapped Analytics as throwables, and reports
 * nothing under Robolectric or JUnit.
 */
package analytics2

import Xx.a_2
import android.util.Log

class AnalyticsTree(private val analytics: Analytics) : a_2.b_2() {

    override fun o(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.ERROR || isRobolectric() || isTest()) return // avoid reporting logs from tests
        if (t != null) analytics.trackThrowable(t)
        else {
            // For example, tag "Net" and message "timeout" become a LoggedException reading "Net:
            // timeout".
            val fullMessage = if (tag != null) "$tag: $message" else message
            analytics.trackThrowable(LoggedException(fullMessage))
        }
    }

    private class LoggedException(message: String) : Exception(message)

}
