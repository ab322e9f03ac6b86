/*
 * Holds the user's search criteria and derives query pieces from them: whether any filter is set,
 * a single direction code from the selected types, and display labels for the categories.
 */
package search.filters.ui

import app.search.filters.DateRangeType
import app.util3.ImmutableList
import app.util3.ImmutableSet as RemoteConfig
import java.io.Serializable
import java.math.BigDecimal

data class SearchFilterValues(
    val searchKeyword: String = "",
    val amountFrom: BigDecimal? = null,
    val amountTo: BigDecimal? = null,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val selectedDateRange: DateRangeType? = null,
    val selectedCategories: RemoteConfig<Pair<String, String>> = RemoteConfig(emptySet()), // (primary, secondary)
    val selectedTags: ImmutableList<String> = ImmutableList(emptyList()),
    val selectedTypes: ImmutableList<String> = ImmutableList(emptyList())
) : Serializable {

    /**
     * The keyword and selectedDateRange are not checked, so a range type set while both dates are
     * null counts as no filter.
     */
    fun hasAnyFilter(): Boolean =
        amountFrom != null ||
        amountTo != null ||
        dateFrom != null ||
        dateTo != null ||
        selectedCategories.isNotEmpty() ||
        selectedTags.isNotEmpty() ||
        selectedTypes.isNotEmpty()

    fun getTransactionCode(): String? {
        val hasIncoming = selectedTypes.contains("Incoming")
        val hasOutgoing = selectedTypes.contains("Outgoing")
        // For example, only "Incoming" gives "CR", only "Outgoing" gives "DR", and both or neither
        // give null.
        return when {
            hasIncoming && hasOutgoing -> null // both selected
            hasIncoming -> "CR"
            hasOutgoing -> "DR"
            else -> null // none selected
        }
    }

    /**
     * For example, ("Food", "") gives "Food", ("Food", "Cafe") gives "Food/Cafe", and ("", "")
     * gives an empty label.
     */
    fun getCategoryLabels(): List<String> =
        selectedCategories.map { (primary, secondary) ->
            when {
                primary.isEmpty() -> secondary
                secondary.isEmpty() -> primary
                else -> "$primary/$secondary"
            }
        }

    /**
     * A keyword made only of spaces does not make the search active.
     */
    val isActive: Boolean
        get() = searchKeyword.isNotBlank() || hasAnyFilter()
}
