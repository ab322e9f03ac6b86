/*
 * When invoked, it calls onSelect with the mapping, then replaces the expanded-name set with what
 * Y_2.j returns for the current set and this mapping's request name.
 */
package cyleza

import Ju.Y_2
import androidx.compose.runtime.MutableState
import au.com.valrevan.mock.model.MockResponseMapping

internal class MappingSelectAction(
    private val onSelect: (MockResponseMapping) -> Unit,
    private val mapping: MockResponseMapping,
    private val expandedState: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        onSelect(mapping)
        setExpandedNames(expandedState, Y_2.j(expandedNames(expandedState), mapping.requestName))
    }
}
