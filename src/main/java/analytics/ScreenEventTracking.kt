package analytics

import analytics2.trackEvent as trackEventOnScreen
import analytics2.trackScreenClick as trackClickOnScreen
import analytics2.trackScreenWithLabel as trackLabelledScreen

/** The analytics2 screen click, imported by these files from this package. */
fun analytics2.Analytics.trackScreenClick(
    eventItem: String?,
    screenName: String?,
    additionalParams: List<Pair<String, Any>> = emptyList()
) {
    trackClickOnScreen(eventItem, screenName, additionalParams)
}

/** The analytics2 screen event ([eventItem] on [screenName]), imported from this package. */
fun analytics2.Analytics.trackEvent(eventItem: String, screenName: String) {
    trackEventOnScreen(eventItem, screenName)
}

/** The analytics2 screen view ([screenName]), imported from this package. */
fun analytics2.Analytics.trackScreenWithLabel(screenName: String) {
    trackLabelledScreen(screenName)
}

/** The analytics2 action ([actionLabel] on [screenName]), imported from this package. */
fun analytics2.Analytics.trackScreenWithLabel(actionLabel: String, screenName: String) {
    trackLabelledScreen(actionLabel, screenName)
}
