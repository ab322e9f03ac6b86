/*
 * Declares one hook that takes the search activity and one that takes a chart fragment.
 */
package app.search4

import au.com.valrevan.ui.search.view.SearchActivity
import app.stats.chart.AbstractChartFragment

interface SearchInjector
{
    fun injectSearchActivity(searchActivity: SearchActivity)
    fun injectChartFragment(baseChartFragment: AbstractChartFragment)
}
