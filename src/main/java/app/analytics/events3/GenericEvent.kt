package app.analytics.events3

import analytics2.AnalyticsEvent

/**
 * Events named wholly by the label the caller passes, such as "cash flow - net pref - on".
 */
sealed class GenericEvent(eventName: String) : AnalyticsEvent(eventName) {

    /** The net toggle of the cash-flow settings, on or off. */
    class NetPreference(eventName: String) : GenericEvent(eventName)

    /** The forecast toggle of the cash-flow settings, on or off. */
    class ForecastPreference(eventName: String) : GenericEvent(eventName)
}
