/*
 * An analytics event type with the fixed name "Call merchant".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class CallMerchantEvent : AnalyticsEvent("Call merchant")
