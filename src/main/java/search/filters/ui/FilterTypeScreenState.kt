package search.filters.ui

import app.util3.ImmutableList
import au.com.valrevan.banking.search.filters.ui.screens.FilterTypeUiItem
import java.io.Serializable

/**
 * The transaction type filter screen: its title, one item per direction with its tick, and
 * whether Confirm and Reset are enabled.
 */
data class FilterTypeScreenState(
    val title: String,
    val types: ImmutableList<FilterTypeUiItem>,
    val enableConfirm: Boolean = false,
    val enableReset: Boolean = false,
) : Serializable
