/*
 * Screen state: the close options on offer and the one picked, if any.
 */
package app.model.factory

import au.com.valrevan.banking.termdeposit.ui.TdCompoundItem
import java.io.Serializable

data class CloseAccountOptionsUiState(
    val items: List<TdCompoundItem> = emptyList(),
    val selected: TdCompoundItem? = null,
) : Serializable
