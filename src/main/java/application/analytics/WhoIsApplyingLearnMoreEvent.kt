/*
 * Fixed-name who-is-applying learn-more event, always tagged with the primary applicant.
 */
package application.analytics

import analytics2.AnalyticsEvent

class WhoIsApplyingLearnMoreEvent : AnalyticsEvent("td_who_is_applying_learn_more") {
    init {
        addParameter("applicant", "primary")
    }
}
