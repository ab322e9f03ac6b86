/*
 * Contract for a presenter that loads category stats, handles retry and opens category search.
 */
package app.stats2

import au.com.valrevan.mvp.MvpPresenter
import stats.StatsView

interface StatsPresenter : MvpPresenter<StatsView> {
    fun loadStats(category: String)
    fun onRetry()
    fun openSearchForCategory(categoryLabel: String)
}
