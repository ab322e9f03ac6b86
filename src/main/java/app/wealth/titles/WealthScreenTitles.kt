/*
 * Defines analytics screen names for wealth pages, with one route class per name that passes it to
 * AnalyticsScreenView.
 */
package app.wealth.titles

import analytics2.AnalyticsScreenView

object WealthScreenTitles {
    @JvmStatic
    val accountDetailsTitle: String = "Wealth - Account details"
    @JvmStatic
    val statementsTitle: String = "Wealth - Statements"
    @JvmStatic
    val corporateActionsTitle: String = "Wealth - Corporate actions"

    class CorporateActionsRoute : AnalyticsScreenView(corporateActionsTitle)

    class AccountDetailsRoute : AnalyticsScreenView(accountDetailsTitle)

    class StatementsRoute : AnalyticsScreenView(statementsTitle)
}
