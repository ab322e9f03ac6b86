/*
 * Toggles one mapping's request name in a shared set of names and keeps a shared all-selected flag
 * in step with it.
 */
package cyleza

import au.com.valrevan.mock.model.MockResponseMapping
import androidx.compose.runtime.MutableState

internal class SelectionToggleCallback(
    private val mapping: MockResponseMapping,
    private val items: List<MockResponseMapping>,
    private val expandedNames: MutableState<Set<String>>,
    private val allSelected: MutableState<Boolean>,
) : (Boolean) -> Unit {
    // Adds or removes the mapping's request name, then refreshes the all-selected flag.
    override fun invoke(value: Boolean) {
        var next = expandedNames.value
        next =
            if (value) {
                // Set addition ignores duplicates, so checking an already present name leaves the
                // size unchanged.
                next + mapping.requestName
            } else {
                next - mapping.requestName
            }
        expandedNames.value = next
        // The flag compares counts, so with 3 items it becomes true once the set holds 3 names.
        allSelected.value = expandedNames.value.size == items.size
    }
}
