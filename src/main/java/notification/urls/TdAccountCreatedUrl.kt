/*
 * Builds the td_account_created event, setting its applicant parameter to "primary" when isPrimary
 * is true and "secondary" when it is false, at construction.
 */
package notification.urls

import analytics2.AnalyticsEvent

/**
 * Log term deposit account creation with the applicant type
 */
class TdAccountCreatedUrl(isPrimary: Boolean) : AnalyticsEvent(EVENT_NAME) {

    companion object {
        private const val EVENT_NAME = "td_account_created"
    }

    init {
        val applicantParameterValue = when (isPrimary) {
            true -> "primary"
            false -> "secondary"
        }
        addParameter("applicant", applicantParameterValue)
    }
}
