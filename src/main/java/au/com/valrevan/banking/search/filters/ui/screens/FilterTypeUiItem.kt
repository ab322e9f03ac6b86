/*
 * Holds a transaction direction filter and whether it is selected.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import app.search.filters.TransactionDirection
import java.io.Serializable

data class FilterTypeUiItem(
    val type: TransactionDirection,
    val isSelected: Boolean
) : Serializable
