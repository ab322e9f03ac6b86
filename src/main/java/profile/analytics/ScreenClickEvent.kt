/*
 * Defines the screen_click analytics events, where each subclass supplies an item name and a
 * screen name. The init block adds screen_name and event_item first, then any extra tracking
 * parameters. ProfileItemClick fixes the screen to the profile label.
 */
package profile.analytics

import analytics2.AnalyticsEvent
import app.analytics4.ScreenName

sealed class ScreenClickEvent(
    eventItem: String,
    screenName: String,
    trackingParameters: HashMap<String, String>?
) : AnalyticsEvent("screen_click") {

    init {
        addParameter("screen_name", screenName)
        addParameter("event_item", eventItem)
        // A null map adds nothing. Each entry is otherwise added as its own parameter.
        trackingParameters?.let {
            for ((key, param) in it) {
                addParameter(key, param)
            }
        }
    }

    class ProfileItemClick(
        eventItem: String,
        trackingParameters: HashMap<String, String>? = null
    ) : ScreenClickEvent(
        eventItem,
        ScreenName.PROFILE.label,
        trackingParameters
    )

    class ScreenItemClick(
        eventItem: String,
        screenName: String,
        trackingParameters: HashMap<String, String>? = null
    ) : ScreenClickEvent(
        eventItem,
        screenName,
        trackingParameters
    )

    /**
     * Unlike NamedItemClick, the parameter map has no default here, so callers must pass a map or
     * an explicit null.
     */
    class ItemClick(
        eventItem: String,
        screenName: String,
        namedTrackingParameters: HashMap<String, String>?
    ) : ScreenClickEvent(
        eventItem,
        screenName,
        namedTrackingParameters
    )

    class NamedItemClick(
        eventItem: String,
        screenName: String,
        namedTrackingParameters: HashMap<String, String>? = null
    ) : ScreenClickEvent(
        eventItem,
        screenName,
        namedTrackingParameters
    )
}
