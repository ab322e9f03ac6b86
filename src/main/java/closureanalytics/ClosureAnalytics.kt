package closureanalytics

import analytics2.AnalyticsEvent

/** The account closure events the account screen sends. */
object ClosureAnalytics {
    /** The close account option of a savings account. */
    class SavingsCloseAccountTap : AnalyticsEvent("savings_closure_tap_close_account_button")
}
