/*
 * Holds the selection state for a transaction-direction filter screen, with one item per
 * TransactionDirection. An item starts selected when its value is in defaultSelectedTypes. The
 * confirm and reset flags are derived from the items by updateFlags. setTypeSelected changes an
 * item and then recalculates the flags. clearSelection sets the flags directly.
 */
package app.search.filters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.util3.ImmutableList
import app.util3.RxViewModel
import au.com.valrevan.banking.search.filters.ui.screens.FilterTypeUiItem
import search.filters.ui.FilterTypeScreenState

class FilterTypesViewModel(
    title: String,
    private val defaultSelectedTypes: ImmutableList<String>
) : RxViewModel() {

    /**
     * buildTypeItems runs during this initialiser and reads defaultSelectedTypes, which the
     * constructor has already set.
     */
    private val state: MutableState<FilterTypeScreenState> = mutableStateOf(
        FilterTypeScreenState(
            title = title,
            types = buildTypeItems()
        )
    )

    /**
     * This block must stay below the state initialiser, because updateFlags reads state and Kotlin
     * runs initialisers in declaration order.
     */
    init {
        updateFlags()
    }

    private fun buildTypeItems(): ImmutableList<FilterTypeUiItem> {
        return ImmutableList(
            TransactionDirection.values().map { type ->
                FilterTypeUiItem(type, defaultSelectedTypes.contains(type.value))
            }
        )
    }

    private fun setState(newState: FilterTypeScreenState) {
        state.value = newState
    }

    // Confirm is enabled when the selection differs from the defaults; reset when anything is selected.
    private fun updateFlags() {
        val currentState = getState()
        val hasSelection = currentState.types.any { it.isSelected }
        // Values follow enum declaration order, not the order in which items were clicked. With
        // defaults ["Incoming"] and only INCOMING selected, the lists match and confirm is
        // disabled.
        val selectedValues = currentState.types.filter { it.isSelected }.map { it.type.value }
        val enableConfirm = if (defaultSelectedTypes.isEmpty()) {
            hasSelection
        } else {
            ImmutableList(selectedValues) != defaultSelectedTypes
        }

        setState(
            newState = currentState.copy(
                enableConfirm = enableConfirm,
                enableReset = hasSelection
            )
        )
    }

    fun getSelectedTypes(): ImmutableList<String> {
        return ImmutableList(
            getState().types.filter { it.isSelected }.map { it.type.value }
        )
    }

    fun getState(): FilterTypeScreenState = state.value

    fun clearSelection() {
        val currentState = getState()
        val clearedTypes =
            currentState.types.map { it.copy(isSelected = false) }
        setState(
            newState = currentState.copy(
                types = ImmutableList(clearedTypes),
                enableConfirm = defaultSelectedTypes.isNotEmpty(),
                enableReset = false
            )
        )
    }

    fun setTypeSelected(type: TransactionDirection, isSelected: Boolean) {
        val currentState = getState()
        val updatedTypes = currentState.types.map { item ->
            if (item.type == type) {
                item.copy(isSelected = isSelected)
            } else {
                item
            }
        }
        setState(newState = currentState.copy(types = ImmutableList(updatedTypes)))
        // The flags are recalculated after the item change has been written, since updateFlags
        // reads the state.
        updateFlags()
    }
}
