package analytics

/** Builders of the app's analytics events, by kind of event. */
object AnalyticsEvent {

    /** A user's interaction with a screen. */
    object Interaction {
        /**
         * The same screen_click event that Analytics.trackScreenClick sends: the tapped item and
         * the screen it was on.
         */
        fun create(eventItem: String, screenName: String): analytics2.AnalyticsEvent =
            analytics2.AnalyticsEvent("screen_click") {
                addParameter("event_item", eventItem)
                addParameter("screen_name", screenName)
            }
    }
}
