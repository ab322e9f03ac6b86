package analytics

import analytics2.Analytics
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
