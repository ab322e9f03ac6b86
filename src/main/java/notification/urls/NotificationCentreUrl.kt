package notification.urls

import analytics2.AnalyticsEvent

/**
 * Log notification centre URL event with its type
 */
class NotificationCentreUrl(type: String) : AnalyticsEvent(EVENT_NAME) {

    companion object {
        private const val EVENT_NAME = "notification_centre_url"
    }

    init {
        // Every event carries the caller's type under the "type" parameter.
        addParameter("type", type)
    }
}
