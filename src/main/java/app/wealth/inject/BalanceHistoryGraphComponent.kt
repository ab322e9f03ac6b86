package app.wealth.inject

import au.com.valrevan.wealth.view.BalanceHistoryGraphView

/**
 * Performs dependency injection for [BalanceHistoryGraphView].
 */
interface BalanceHistoryGraphComponent {

    // Injection members
    fun inject(activity: BalanceHistoryGraphView)
}
