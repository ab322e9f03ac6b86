/*
 * Defines an analytics event that carries its reason as the "reason" parameter.
 */
package analytics.accountclosure

import analytics2.AnalyticsEvent

class AccountClosureReasonSelected(reason: String): AnalyticsEvent("Account closure - Reason selected") {
    init {
        addParameter("reason", reason)
    }
}
