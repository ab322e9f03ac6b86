package iwbanalytics

import analytics2.AnalyticsEvent

/** The "I want to" events of the account screen: the event name with the account's product type. */
object IwbAnalytics {
    fun createEvent(event: String, productType: String): AnalyticsEvent = AnalyticsEvent("iwb_$event") {
        addParameter("product_type", productType)
    }
}
