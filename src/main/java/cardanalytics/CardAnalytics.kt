package cardanalytics

import analytics2.AnalyticsEvent

/** The card events the account screen sends. */
object CardAnalytics {
    object Events {
        /** A tap on the account's card, which opens the manage card screen; product is the account's analytics name. */
        fun manageCardClick(product: String): AnalyticsEvent = AnalyticsEvent("manage_card_click") {
            addParameter("product", product)
        }
    }
}
