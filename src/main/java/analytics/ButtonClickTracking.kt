package analytics

import analytics2.Analytics
import analytics2.trackScreenClick

/**
 * A button press is tracked as a click on the screen that shows the button: the button's label is
 * the event item. Nothing is tracked when the label or the screen name is null.
 */
fun Analytics.trackButtonClick(
    eventItem: String?,
    screenName: String?,
    additionalParams: List<Pair<String, Any>> = emptyList()
) {
    trackScreenClick(eventItem, screenName, additionalParams)
}
