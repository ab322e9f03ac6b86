package analytics2

/**
 * An event on a screen: tracked as a click whose event item is [eventItem] on [screenName].
 */
fun Analytics.trackEvent(eventItem: String, screenName: String) {
    trackScreenClick(eventItem, screenName)
}

/**
 * An event on a screen with its additional information; a blank [additionalInfo] adds no entry.
 */
fun Analytics.trackEventWithInfo(eventItem: String, screenName: String, additionalInfo: String = "") {
    trackDetailedClick(eventItem, screenName, additionalInformation = additionalInfo)
}

/**
 * An event on a screen with extra parameters, each sent as it is given.
 */
fun Analytics.trackEventWithParams(eventName: String, screenName: String, params: List<Pair<String, Any>> = emptyList()) {
    trackScreenClick(eventName, screenName, params)
}

/**
 * The screen view of this screen name with its parameters, built but not tracked.
 */
fun String.screenViewData(params: List<Pair<String, Any>> = emptyList()): AnalyticsScreenViewData =
    createScreenViewData(params = params)

/**
 * The screen view of [screen] with its properties, in the order the map gives them; built but not
 * tracked.
 */
fun screenEvent(screen: String, properties: Map<String, Any> = emptyMap()): AnalyticsScreenViewData =
    screen.screenViewData(properties.toList())
