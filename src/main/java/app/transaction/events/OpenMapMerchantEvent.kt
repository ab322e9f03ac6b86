/*
 * An analytics event type with the fixed name "Open map merchant".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class OpenMapMerchantEvent : AnalyticsEvent("Open map merchant")
