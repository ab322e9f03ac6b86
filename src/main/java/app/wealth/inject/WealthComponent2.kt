/*
 * Declares the dependency injection entry points for the wealth screens, with one method per
 * activity or fragment type. Only injectStatements accepts a nullable argument.
 */
package app.wealth.inject

import au.com.valrevan.banking.wealth.view.activity.BaseWealthActivity
import au.com.valrevan.banking.wealth.view.activity.WealthAccountDetailsActivity
import au.com.valrevan.banking.wealth.view.fragment.PortfolioFragment
import au.com.valrevan.banking.wealth.view.fragment.WealthStatementsFragment
import au.com.valrevan.banking.wealth.view.fragment.WealthTransactionsFragment

/**
 * Performs dependency injection for [BaseWealthActivity] and the wealth screens.
 */
interface WealthComponent2 {

    // Injection members
    fun injectStatements(wealthStatementsFragment: WealthStatementsFragment?)

    /**
     * The parameter is the base activity type, so an instance of any subclass of
     * BaseWealthActivity can be passed.
     */
    fun injectWealthActivity(activity: BaseWealthActivity)

    fun injectAccountDetails(activity: WealthAccountDetailsActivity)

    fun injectPortfolio(portfolioFragment: PortfolioFragment)

    fun injectTransactions(wealthTransactionsFragment: WealthTransactionsFragment)
}
