package analytics2

/** A click on [eventItem] in [screenName], under the name these presenters import; see [trackScreenClick]. */
fun Analytics.trackClick(eventItem: String, screenName: String) {
    trackScreenClick(eventItem, screenName)
}

/** A view of [screenName], under the name these presenters import; see [trackScreen]. */
fun Analytics.trackPageView(screenName: String) {
    trackScreen(screenName)
}
