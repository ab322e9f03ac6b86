package analyticsevents

/** The card screens' tap events, as [analytics2.AnalyticsEvent]s: the tapped item and the product it concerns. */
object AnalyticsEvent {
    object Click {
        fun create(eventItem: String, product: String): analytics2.AnalyticsEvent =
            analytics2.AnalyticsEvent("Click") {
                addParameter("event_item", eventItem)
                addParameter("product", product)
            }
    }
}
