/*
 * Parameterless interest-indicator event; the applicant is always set to primary.
 */
package application.analytics

import analytics2.AnalyticsEvent

class InterestIndicatorEvent : AnalyticsEvent("td_options_interest_indicator") {
    init {
        addParameter("applicant", "primary")
    }
}
