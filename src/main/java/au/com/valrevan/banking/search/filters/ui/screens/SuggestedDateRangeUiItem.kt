/*
 * Holds a suggested date range as UTC millisecond bounds, display strings for both ends, and a
 * selection flag.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import app.search.filters.DateRangeType
import java.io.Serializable

data class SuggestedDateRangeUiItem(
    val type: DateRangeType,
    val dateFromUtcMillis: Long,
    val dateToUtcMillis: Long,
    val displayDateFrom: String,
    val displayDateTo: String,
    val isSelected: Boolean
) : Serializable
