package analytics2

/** Tracks an event by its category and parameters, through [analytics]. */
class EventTracker(private val analytics: Analytics) {
    fun track(category: String, parameters: List<Pair<String, Any?>>) {
        analytics.trackEvent(AnalyticsEvent(category) { parameters.forEach { (key, value) -> addParameter(key, value) } })
    }
}
