/*
 * Fixed-name generic error event labelled with a primary or secondary applicant.
 */
package application.analytics

import analytics2.AnalyticsEvent

class GenericErrorEvent(isPrimary: Boolean) : AnalyticsEvent("td_error_generic") {
    init {
        addParameter("applicant", if (isPrimary) "primary" else "secondary")
    }
}
