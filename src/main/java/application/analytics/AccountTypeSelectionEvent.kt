/*
 * Builds an event for the account-type choice, always tagged as the primary applicant.
 */
package application.analytics

import analytics2.AnalyticsEvent

class AccountTypeSelectionEvent(accountType: String) :
    AnalyticsEvent("td_who_is_applying_selection") {
    init {
        addParameter("account_type", accountType)
        addParameter("applicant", "primary")
    }
}
