package analytics3

import analytics2.AnalyticsEvent

object AccountStatementEvents {

    private val eventName: String = "Account statement - Click - Suggested past months"

    private val monthsParameterName = "months"

    /**
     * Event for a click on a suggested number of past months of the account statement.
     */
    class SuggestedMonthsEvent(months: Int) : AnalyticsEvent(eventName) {
        init {
            // For example, SuggestedMonthsEvent(3) carries the parameter months = 3 under the
            // shared event name.
            addParameter(monthsParameterName, months)
        }
    }
}
