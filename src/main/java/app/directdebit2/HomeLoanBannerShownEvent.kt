/*
 * Analytics event for the home loan payment banner that records, as its feature_flag parameter,
 * whether fees are shown separately.
 */
package app.directdebit2

import analytics2.AnalyticsEvent

internal class HomeLoanBannerShownEvent(areFeesSeparated: Boolean) :
    AnalyticsEvent(category = "home_loan_payment_banner_shown") {
    init {
        // The value holds the whole name=value pair, not just true or false.
        addParameter(
            key = "feature_flag",
            value =
                if (areFeesSeparated) {
                    "home_loan_payment_banner_separate_fees=true"
                } else {
                    "home_loan_payment_banner_separate_fees=false"
                }
        )
    }
}
