/*
 * A bottom-sheet composable that takes out-of-hours item data and a dismiss callback, and lays out
 * its content in a full-width Column.
 */
package app.brand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OutOfHoursBottomSheet(
    outOfHoursBottomSheetItemData: OutOfHoursItemData,
    onDismissRequest: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        throw NullPointerException()
    }
}
