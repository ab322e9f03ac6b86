/*
 * Renders one row of a lazy list of mock response mappings. For each index it looks up the
 * mapping, marks it checked when its request name is in requestNames, wraps the four mapping
 * callbacks into per-row callbacks bound to that mapping, and hands everything to
 * renderMappingItem.
 */
package cyleza

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import au.com.valrevan.mock.model.MockResponseMapping

class MockMappingListItemContent(
    private val items: List<MockResponseMapping>,
    private val requestNames: Set<String>,
    private val onCheckedChange: (MockResponseMapping, Boolean) -> Unit,
    private val onIndexChange: (MockResponseMapping, Int) -> Unit,
    private val onInvoke: (MockResponseMapping) -> Unit,
    private val onClick: (MockResponseMapping) -> Unit,
) : @Composable (
    LazyItemScope,
    Int,
) -> Unit {
    @Composable
    override fun invoke(
        itemIndex: LazyItemScope,
        index: Int,
    ) {
        val mapping = items[index]
        // Checked status is decided by request name, so mappings sharing a name are checked
        // together.
        val checked = requestNames.contains(mapping.requestName)
        // Keyed on the callback and the mapping, so each wrapper is rebuilt only when one of them
        // changes and keeps its identity across recompositions.
        val onToggle = remember(onCheckedChange, mapping) { MappingToggleCallback(onCheckedChange, mapping) }
        val onIndexUpdate =
            remember(onIndexChange, mapping) { MappingIndexCallback(onIndexChange, mapping) }
        val onInvokeClick = remember(onInvoke, mapping) { MappingInvokeThunk(onInvoke, mapping) }
        val onItemClick = remember(onClick, mapping) { MappingClickThunk(onClick, mapping) }
        renderMappingItem(
            mapping = mapping,
            checked = checked,
            onCheckedChange = onToggle,
            onIndexChange = onIndexUpdate,
            onInvoke = onInvokeClick,
            onClick = onItemClick,
        )
    }
}
