/*
 * Holds what the search insights panel draws: three flags pick the loading, empty or error
 * content, and the remaining fields carry stats and tab or node selection, all defaulted.
 */
package app.search.compose

import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.ui.search.model.item.StatsSearchItem

data class SearchInsightsState(
    val stats: Stats? = null,
    val showSearchInsightsSpinner: Boolean = false,
    val emptyInsightsResult: Boolean = false,
    val searchInsightsError: Boolean = false,
    val statsSelectedTab: Int = 0,
    val statsSelectedNodeLabel: String = "",
    val statsSearchItem: StatsSearchItem? = null,
)
