package session

import analytics2.AnalyticsEvent

/**
 * Analytics events of the login session's life, each under its own category.
 */
sealed class SessionEvent(category: String) : AnalyticsEvent(category) {
    /** The session ended because the user stayed idle too long. */
    class Timeout : SessionEvent("session_timeout")
}
