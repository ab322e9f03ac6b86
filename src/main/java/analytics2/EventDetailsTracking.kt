package analytics2

/**
 * An event on a screen with its description as the additional information; a blank
 * [description] adds no entry.
 */
fun Analytics.trackEventWithDetails(eventItem: String, screenName: String, description: String = "") {
    trackDetailedClick(eventItem, screenName, additionalInformation = description)
}
