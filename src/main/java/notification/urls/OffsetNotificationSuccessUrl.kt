/*
 * Builds the offset_notification_success event, whose applicant parameter is "primary" when
 * isPrimary is true and "secondary" otherwise, set once in init.
 */
package notification.urls

import analytics2.AnalyticsEvent

/**
 * Log offset notification success with the applicant type
 */
class OffsetNotificationSuccessUrl(isPrimary: Boolean) : AnalyticsEvent(EVENT_NAME) {

    companion object {
        private const val EVENT_NAME = "offset_notification_success"
    }

    init {
        val applicantParameterValue = when (isPrimary) {
            true -> "primary"
            false -> "secondary"
        }
        addParameter("applicant", applicantParameterValue)
    }
}
