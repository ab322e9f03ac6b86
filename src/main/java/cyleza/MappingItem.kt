package cyleza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import au.com.valrevan.mock.model.MockResponseMapping

/**
 * One row of the mapping list: the request name with its selected response and delay. The
 * checkbox reports [onToggle], tapping the row [onSelect], "View" [onApply], and the "-"/"+"
 * buttons hand [onIndexSelected] the delay in seconds one below or above the mapping's own (never
 * below 0).
 */
@Composable
internal fun MappingItem(
    mapping: MockResponseMapping,
    expanded: Boolean,
    onToggle: (Boolean) -> Unit,
    onIndexSelected: (Int) -> Unit,
    onApply: () -> Unit,
    onSelect: () -> Unit,
) {
    val delaySeconds = mapping.delayMs / 1000
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = expanded, onCheckedChange = onToggle)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = mapping.requestName,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (mapping.isRequestNameVerified) Color(0xFF00AA00) else Color.Black,
            )
            Text(
                text = "${mapping.selectedOption} - delay ${delaySeconds}s",
                fontSize = 12.sp,
                color = Color(0xFF424242),
            )
        }
        TextButton(onClick = { onIndexSelected(maxOf(0, delaySeconds - 1)) }) { Text("-") }
        TextButton(onClick = { onIndexSelected(delaySeconds + 1) }) { Text("+") }
        TextButton(onClick = onApply) { Text("View") }
    }
}

/** The mapping row under the name the list content calls it by: [checked] shows as its checkbox. */
@Composable
internal fun renderMappingItem(
    mapping: MockResponseMapping,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onIndexChange: (Int) -> Unit,
    onInvoke: () -> Unit,
    onClick: () -> Unit,
) {
    MappingItem(
        mapping = mapping,
        expanded = checked,
        onToggle = onCheckedChange,
        onIndexSelected = onIndexChange,
        onApply = onInvoke,
        onSelect = onClick,
    )
}
