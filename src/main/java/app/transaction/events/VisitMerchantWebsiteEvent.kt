/*
 * An analytics event type with the fixed name "Visit merchant website".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class VisitMerchantWebsiteEvent : AnalyticsEvent("Visit merchant website")
