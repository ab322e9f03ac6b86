/*
 * Builds a screen-click event for a Dismiss tap on the Account activity screen, tagged with the
 * given product type.
 */
package app.analytics.events3

import analytics2.AnalyticsEvent

object DismissEventFactory {

    /**
     * Each call builds a new event instance, so the product parameter of one call never leaks into
     * another.
     */
    fun createDismissEvent(productType: String): AnalyticsEvent {
        val dismissEvent = AnalyticsEvent("screen_click")
        dismissEvent.addParameter("event_item", "Dismiss")
        dismissEvent.addParameter("screen_name", "Account activity")
        dismissEvent.addParameter("product", productType)
        return dismissEvent
    }

}
