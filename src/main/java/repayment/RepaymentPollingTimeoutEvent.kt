/*
 * Analytics event for a repayment polling timeout, sent under its own category, with withMac true
 * by default.
 */
package repayment

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent

class RepaymentPollingTimeoutEvent(
    override val withMac: Boolean = true
) : AnalyticsEvent(category = "dd_management_repayment_polling_timeout"), SumoAnalyticsEvent {
}
