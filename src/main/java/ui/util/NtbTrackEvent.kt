package ui.util

import analytics2.Analytics

/**
 * Tracks a tap on a new-to-bank bar: the event is named "<screenTypeName>_<eventTypeName>" in
 * lower case and carries [params], as [Analytics.trackEvent] with a client prefix builds it.
 * Nothing is tracked without a [screenTypeName].
 */
fun trackEvent(
    analytics: Analytics,
    screenTypeName: String?,
    eventTypeName: String?,
    params: Map<String, Any>? = null,
) {
    analytics.trackEvent(clientPrefix = screenTypeName, eventName = eventTypeName, eventParams = params)
}
