package app.analytics.cld

import analytics2.AnalyticsEvent

/*
 * - event_name - "CLD - On click submit"
• Parameters
 - limit
 - decreasedBy (only sent when a decrease amount is given)
 */
class CldSubmitClickEvent(limit: Long, decreaseBy: Long?) : AnalyticsEvent("CLD - On click submit") {
    init {
        addParameter("limit", limit)
        // When decreaseBy is null the key is left out, not sent empty.
        decreaseBy?.let { addParameter("decreasedBy", it) }
    }
}
