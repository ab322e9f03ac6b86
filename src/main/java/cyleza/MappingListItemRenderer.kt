/*
 * Builds one row of a lazy mapping list: it looks up the mapping at the given index, checks
 * whether its request name is in the shared expanded set, and passes MappingItem four callback
 * objects that all write through the same state holders shared by every row.
 */
package cyleza

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import au.com.valrevan.mock.model.MockResponseMapping

class MappingListItemRenderer(
    private val mappings: List<MockResponseMapping>,
    private val allMappings: List<MockResponseMapping>,
    private val onIndexSelected: (MockResponseMapping, Int) -> Unit,
    private val onSelect: (MockResponseMapping) -> Unit,
    private val expandedState: MutableState<Set<String>>,
    private val checkedState: MutableState<Boolean>,
    private val mappingState: MutableState<MockResponseMapping?>,
    private val editorVisible: MutableState<Boolean>,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must lie within mappings, or the list lookup throws.
        val m = mappings[index]
        val expanded = expandedNames(expandedState).contains(m.requestName)
        // Each callback is remembered under its own keys, so the object is only rebuilt when a key
        // changes, not on every recomposition.
        val onChecked = remember(m, allMappings) { SelectionToggleCallback(m, allMappings, expandedState, checkedState) }
        val onIndexCb = remember(onIndexSelected, m) { MappingIndexCallback2(onIndexSelected, m) }
        val onApply = remember(m) { MappingApplyAction(m, mappingState, editorVisible) }
        val onClick = remember(onSelect, m) { MappingSelectAction(onSelect, m, expandedState) }
        MappingItem(
            mapping = m,
            expanded = expanded,
            onToggle = onChecked,
            onIndexSelected = onIndexCb,
            onApply = onApply,
            onSelect = onClick,
        )
    }
}
