/*
 * Fixed-name who-is-applying company event, always tagged with the primary applicant.
 */
package application.analytics

import analytics2.AnalyticsEvent

class WhoIsApplyingCompanyEvent : AnalyticsEvent("td_who_is_applying_company_open_txn") {
    init {
        addParameter("applicant", "primary")
    }
}
