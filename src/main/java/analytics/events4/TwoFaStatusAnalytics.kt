/*
 * Holds one 2FA status event, which reports any caller-supplied status string under a single key
 * against a fixed screen name.
 */
package analytics.events4

import analytics2.AnalyticsEvent

object TwoFaStatusAnalytics {

    class TwoFaStatusEvent(status: String) : AnalyticsEvent(twoFaStatusScreen) {
        init {
            addParameter(statusKey, status)
        }
    }
    private val twoFaStatusScreen = "2Fa Status"

    private val registeredKey = "2Fa Registered"
    private val verifiedKey = "2Fa Verified"
    private val seedRetrievedKey = "seed retrieved"
    private val statusKey = "Status"
}
