/*
 * Wraps any named analytics event with an applicant parameter, primary or secondary.
 */
package application.analytics

import analytics2.AnalyticsEvent

class ApplicantEvent(eventName: String, isPrimary: Boolean) : AnalyticsEvent(eventName) {
    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
