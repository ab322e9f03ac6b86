package cyleza

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import au.com.valrevan.mock.model.SortType

/**
 * The sort menu of the mapping screen: one entry per [SortType], the [selectedType] in bold and
 * green. Picking an entry hands it to [onSelected]; tapping outside calls [onDismissRequest].
 */
@Composable
internal fun sortMenuPopup(
    selectedType: SortType,
    onSelected: (SortType) -> Unit,
    onDismissRequest: () -> Unit,
) {
    DropdownMenu(expanded = true, onDismissRequest = onDismissRequest) {
        SortType.values().forEach { type ->
            val isSelected = type == selectedType
            DropdownMenuItem(
                text = {
                    Text(
                        text = when (type) {
                            SortType.CREATED_TIME -> "Created time"
                            SortType.MODIFIED_TIME -> "Modified time"
                        },
                        color = if (isSelected) Color(0xFF00AA00) else Color.Black,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    )
                },
                onClick = { onSelected(type) },
            )
        }
    }
}
