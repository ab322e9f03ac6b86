/*
 * Defines seven options, each pairing a numeric code with an analytics event label, and fromInt
 * maps a code back to its option.
 */
package au.com.valrevan.banking.wealth.view.item.sheet.model

enum class MoreWealthOption(val value: Int, val analyticsEvent: String) {
    VIEW_CASH_TRANSACTIONS(1, "View cash transactions"),
    VIEW_INVESTMENT_TRANSACTIONS(2, "View investment transactions"),
    VIEW_STATEMENTS(3, "View account statements"),
    VIEW_ACCOUNT_DETAILS(4, "View account details"),
    VIEW_CORPORATE_ACTIONS(5, "View corporate actions"),
    VIEW_ADVISOR_DETAILS(6, "view_advisor_details"),
    CLOSE_ACCOUNT(7, "Close account");

    companion object {
        /**
         * Scans the entries in order and returns the first with a matching code; any code outside
         * 1 to 7, such as fromInt(8), gives null.
         */
        fun fromInt(value: Int): MoreWealthOption? {
            return MoreWealthOption.entries.firstOrNull { it.value == value }
        }
    }
}
