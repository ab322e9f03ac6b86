/*
 * Renders one clickable text row for a list of strings. The row whose text equals the selected
 * string gets a green background and bold green text. Clicking calls onClick with that row's
 * string through a remembered StringCallbackThunk.
 */
package cyleza

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class StringListItemContent(
    private val items: List<String>,
    private val selected: String,
    private val onClick: (String) -> Unit,
) : @Composable (
    LazyItemScope,
    Int,
) -> Unit {
    @Composable
    override fun invoke(
        itemIndex: LazyItemScope,
        index: Int,
    ) {
        val name = items[index]
        // This is plain string equality, so duplicate strings in items are all highlighted
        // together.
        val isSelected = name == selected
        // Keyed on the callback and the string, so the thunk keeps the same identity across
        // recompositions.
        val onItemClick = remember(onClick, name) { StringCallbackThunk(onClick, name) }
        // Because clickable and background come before padding, the tap area and the highlight
        // both cover the 8 dp margin.
        Text(
            text = name,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onItemClick)
                    .background(if (isSelected) Color(0xFFE8F5E9) else Color.Transparent)
                    .padding(8.dp),
            color = if (isSelected) Color(0xFF00AA00) else Color.Black,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
