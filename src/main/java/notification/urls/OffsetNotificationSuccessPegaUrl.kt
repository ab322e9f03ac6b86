/*
 * Builds the offset_notification_success_pega event with an account_type parameter, "joint" when
 * isJoint is true and "single" otherwise, added once at construction.
 */
package notification.urls

import analytics2.AnalyticsEvent

/**
 * Log offset notification success with the account type
 */
class OffsetNotificationSuccessPegaUrl(isJoint: Boolean) : AnalyticsEvent(EVENT_NAME) {

    companion object {
        private const val EVENT_NAME = "offset_notification_success_pega"
    }

    init {
        val accountTypeValue = when (isJoint) {
            true -> "joint"
            false -> "single"
        }
        addParameter("account_type", accountTypeValue)
    }
}
