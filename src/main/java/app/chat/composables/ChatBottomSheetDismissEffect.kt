/*
 * Hides the given bottom sheet, suspending until that finishes, then calls onDismissed.
 */
package app.chat.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun chatBottomSheetDismissEffect(
    sheetState: SheetState,
    onDismissed: () -> Unit
) {
    sheetState.hide(); onDismissed()
}
