/*
 * Immutable state for the search landing screen that holds optional title resources, recent search
 * strings and suggested items, all empty by default.
 */
package app.search.compose

import androidx.annotation.StringRes
import app.util.StableList
import au.com.valrevan.banking.pbsearch.view.compose.SuggestedSearchItem

data class SearchLandingState(
    @StringRes val recentTitle: Int? = null,
    val recentSearches: StableList<String> = StableList(listOf()),
    @StringRes val suggestedTitle: Int? = null,
    val suggestedSearch: List<SuggestedSearchItem> = listOf(),
    val showLandingWithEmptySearchResults: Boolean = false,
)
