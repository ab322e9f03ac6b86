/*
 * Builds an analytics event of any given name, tagged with the application type under "type".
 */
package app.analytics.events3

import analytics2.AnalyticsEvent

class ApplicationTypeEvent(eventName: String, applicationType: String?) : AnalyticsEvent(eventName) {

    init {
        addParameter("type", applicationType)
    }

}
