package analytics

import analytics2.Analytics
import analytics2.trackScreen
import analytics2.trackScreenClick

/**
 * A button press is reported as a screen click whose event item is the button's label (or its
 * tracking name); nothing is sent when either the label or the screen name is null.
 */
fun Analytics.trackButtonClick(
    eventItem: String?,
    screenName: String?,
    additionalParams: List<Pair<String, Any>> = emptyList(),
) {
    trackScreenClick(eventItem, screenName, additionalParams)
}

/**
 * The same report with the analytics passed first: a screen click whose event item is [eventItem]
 * on [screenName], with [additionalParams].
 */
@JvmName("trackButtonClickOn")
fun trackButtonClick(
    analytics: Analytics,
    eventItem: String,
    screenName: String,
    additionalParams: List<Pair<String, Any>> = emptyList(),
) {
    analytics.trackButtonClick(eventItem, screenName, additionalParams)
}

/** A screen view of [screenName] with [params], tracked on [analytics]. */
fun trackScreenView(analytics: Analytics, screenName: String, params: List<Pair<String, Any>> = emptyList()) {
    analytics.trackScreen(screenName, params)
}
