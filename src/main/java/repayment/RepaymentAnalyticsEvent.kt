/*
 * Repayment analytics events that are Sumo events and supply their own event name.
 */
package repayment

import au.com.valrevan.sumologic.SumoAnalyticsEvent

interface RepaymentAnalyticsEvent : SumoAnalyticsEvent {
    fun eventName(): String
}
