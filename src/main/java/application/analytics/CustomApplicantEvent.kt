/*
 * Builds an event with a caller-chosen name, adding only the applicant parameter from isPrimary.
 */
package application.analytics

import analytics2.AnalyticsEvent

class CustomApplicantEvent (eventName: String, isPrimary: Boolean): AnalyticsEvent(eventName){
    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
