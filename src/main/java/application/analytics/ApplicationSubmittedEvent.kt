/*
 * Fixed-name submit event whose applicant is primary when isPrimary is true, otherwise secondary.
 */
package application.analytics

import analytics2.AnalyticsEvent

class ApplicationSubmittedEvent(isPrimary: Boolean) : AnalyticsEvent("td_application_submit") {
    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
